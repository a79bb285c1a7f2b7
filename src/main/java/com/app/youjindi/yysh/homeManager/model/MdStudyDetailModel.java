/*
 * Reply to the course-header request: the title plus two lists of text, banner (image addresses)
 * and label. Either list can be missing from a reply, and callers need to handle that.
 */
package com.app.youjindi.yysh.homeManager.model;

import java.util.List;

/**
 * A course's header (8010).
 */
public class MdStudyDetailModel {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private String title;
        private List<String> banner;
        private List<String> label;

        public String getTitle() {
            return title;
        }

        public List<String> getBanner() {
            return banner;
        }

        public List<String> getLabel() {
            return label;
        }
    }
}
