/*
 * Reply to the course-list requests, a code and a page of courses. Each course carries its id,
 * title, image, price, view count, type and labels.
 */
package com.app.youjindi.yysh.homeManager.model;

import java.util.List;

/**
 * A page of courses (1026 hot, 1029 plan).
 */
public class MdStudyListModel {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private int id;
        private String title;
        private String image;
        /**
         * Price as text; any number conversion happens in the caller.
         */
        private String money;
        /**
         * Also text, not a number.
         */
        private String browse_count;
        /**
         * The course kind as an int; the tests open a column with 5 and a course with 1.
         */
        private int type;
        private List<String> label;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }

        public String getMoney() {
            return money;
        }

        public String getBrowse_count() {
            return browse_count;
        }

        public int getType() {
            return type;
        }

        public List<String> getLabel() {
            return label;
        }
    }
}
