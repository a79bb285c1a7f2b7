/*
 * Reply to the tiles request, with its code, plus DataDTO for one tile's id, icon address and
 * title. DataDTO has setters as well as getters, so a tile can also be built or changed in code.
 */
package com.app.youjindi.yysh.homeManager.model;

/**
 * The home page's tiles (1023).
 */
public class MdCategoryModel {

    private int code;

    public int getCode() {
        return code;
    }

    public static class DataDTO {
        private int id;
        private String icon;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
