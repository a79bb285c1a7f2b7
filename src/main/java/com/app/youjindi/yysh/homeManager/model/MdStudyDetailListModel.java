/*
 * Reply to the lesson-list request. Here data is an object that wraps the list rather than a bare
 * list, so callers go through getData().getList(). Each entry has an id, title, image and
 * special_id.
 */
package com.app.youjindi.yysh.homeManager.model;

import java.util.List;

/**
 * A course's lessons, or a column's topics (8012).
 */
public class MdStudyDetailListModel {

    private int code;
    /**
     * A single object, unlike the list that data is in the other list replies.
     */
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public static class ListDTO {
            private int id;
            private String title;
            private String image;
            /**
             * Text, not a number like id; an entry of a column can point to a topic by this value.
             */
            private String special_id;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getImage() {
                return image;
            }

            public String getSpecial_id() {
                return special_id;
            }
        }
    }
}
