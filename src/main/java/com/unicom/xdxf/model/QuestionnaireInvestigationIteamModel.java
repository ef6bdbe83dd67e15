/*
 * Holds a question list in which each question has an id, a type, an integer sort order, its text
 * and its answer options, each option being an id plus its text.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 问卷题目（_2_QUEST_INVEST_ITEAM）
 */
@Data
public class QuestionnaireInvestigationIteamModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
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
