package com.app.youjindi.yysh.homeManager.model;

/**
 * Exercise plans; the home page keeps an (unfilled) list of them.
 */
public class ExercisePlanListModel {

    public static class DataBean {
    }
}
