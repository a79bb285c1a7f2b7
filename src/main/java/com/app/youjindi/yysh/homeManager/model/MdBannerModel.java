/*
 * Reply to the banner request: a code and a list of items, each carrying only an image address,
 * which ImageBannerAdapter loads.
 */
package com.app.youjindi.yysh.homeManager.model;

import java.util.List;

/**
 * The home page's banner items (1021).
 */
public class MdBannerModel {

    private int code;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public static class DataDTO {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
