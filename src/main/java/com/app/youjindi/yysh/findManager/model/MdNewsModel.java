/*
 * Reply to the news-list request, a code and a list of items, each with an id, title, image
 * address and time. The fields are only filled in when the reply is read, and no setters are shown
 * here.
 */
package com.app.youjindi.yysh.findManager.model;

import java.util.List;

/**
 * A page of news (8007).
 */
public class MdNewsModel {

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
        private String image_input;
        /**
         * Kept as the text the server sends; it is not parsed into a date here.
         */
        private String add_time;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage_input() {
            return image_input;
        }

        public String getAdd_time() {
            return add_time;
        }
    }
}
