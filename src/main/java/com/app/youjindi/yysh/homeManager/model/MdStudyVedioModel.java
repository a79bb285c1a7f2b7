/*
 * Reply to the lesson-play request. The playable address is nested two levels down as
 * data.taskInfo.link, so a missing data or taskInfo has to be checked before the link is read.
 */
package com.app.youjindi.yysh.homeManager.model;

/**
 * A lesson's play link (8020).
 */
public class MdStudyVedioModel {

    private int code;
    private DataDTO data;

    public int getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO {
        private TaskInfoDTO taskInfo;

        public TaskInfoDTO getTaskInfo() {
            return taskInfo;
        }

        public static class TaskInfoDTO {
            private String link;

            public String getLink() {
                return link;
            }
        }
    }
}
