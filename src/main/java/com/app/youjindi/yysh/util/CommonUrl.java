package com.app.youjindi.yysh.util;

/**
 * The server's addresses. The setting yysh.server (a system property) gives the server's base
 * address.
 */
public class CommonUrl {

    public static final String BASE_URL = System.getProperty("yysh.server", "http://localhost:8080");

    public static final String getAdvBannerUrl = BASE_URL + "/api/banner";
    public static final String getSportsTypeListUrl = BASE_URL + "/api/types";
    public static final String getHomeStudyCategoryListUrl = BASE_URL + "/api/categories";
    public static final String getHomeStudyListUrl = BASE_URL + "/api/courses";
    public static final String getNewsListUrl = BASE_URL + "/api/news";
    public static final String requestAddressUrl = BASE_URL + "/api/address";
    public static final String postAddressUrl = BASE_URL + "/api/address/save";
    public static final String getMdStudyDetailUrl = BASE_URL + "/api/course";
    public static final String getMdStudyDetailListUrl = BASE_URL + "/api/lessons";
    public static final String requestStudyTaskVedioUrl = BASE_URL + "/api/lesson/play";
    /** The page of a news item; its id follows. */
    public static final String getWebContentUrl = BASE_URL + "/page?id=";
}
