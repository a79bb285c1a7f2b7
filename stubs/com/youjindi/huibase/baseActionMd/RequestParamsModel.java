/*
 * Stand-in for the maker's base library com.youjindi.huibase, which is not to be had: turns a
 * request's parameters into the JSON text that is posted.
 */
package com.youjindi.huibase.baseActionMd;

import com.google.gson.Gson;

import java.util.Map;

public class RequestParamsModel {

    public static String commonRequestParamsToJson(Map<String, String> params) {
        return new Gson().toJson(params);
    }
}
