/*
 * Stand-in for the maker's base library com.youjindi.huibase, which is not to be had: JSON to
 * beans and maps, on Gson. In a map a whole number stays whole: "code": 403 reads as 403, not 403.0.
 */
package com.youjindi.huibase.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.ToNumberPolicy;
import com.youjindi.huibase.BaseAsyncManager.HttpException;

import java.util.Map;

public class JsonMananger {

    private static final Gson GSON = new GsonBuilder().setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();

    public static <T> T jsonToBean(String json, Class<T> cls) throws HttpException {
        try {
            return GSON.fromJson(json, cls);
        } catch (JsonParseException e) {
            throw new HttpException(-1, e.getMessage());
        }
    }

    public static Map jsonToMap(String json) {
        return GSON.fromJson(json, Map.class);
    }
}
