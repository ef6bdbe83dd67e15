/*
 * Holds a vote-form response: status and message sit at the top, and data nests the questions one
 * level down in questionResult. This differs from the questionnaire model, where the list is data
 * itself. Each question has a type, an integer sort, its text and its answer options.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 投票题目（_2_TOUPAIO_ITEM）
 */
@Data
public class TouPiaoAteamModel {
    private boolean status;
    /** "您已投过票" when the user has voted */
    private String message;
    private DataBean data;

    @Data
    public static class DataBean {
        private List<QuestionResultBean> questionResult;

        @Data
        public static class QuestionResultBean {
            private String id;
            /** "1" 单选，其余为多选 */
            private String type;
            /** 题目序号 */
            private int sort;
            private String question;
            private List<AnswersBean> answers;

            @Data
            public static class AnswersBean {
                private String id;
                private String answer;
            }
        }
    }
}
