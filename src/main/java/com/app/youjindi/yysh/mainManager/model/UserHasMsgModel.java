package com.app.youjindi.yysh.mainManager.model;

/**
 * Whether the user still has to give an address (8033).
 */
public class UserHasMsgModel {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private int need_update;

        public int getNeed_update() {
            return need_update;
        }
    }
}
