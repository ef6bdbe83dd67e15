/*
 * Holds a list of questionnaires, each with an id, a participation flag, title, welcome text,
 * dcrange, and start and end times, every field a string.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 问卷调查列表（_2_QUEST_INVEST_LIST）
 */
@Data
public class QuestionnaireInvestigationModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        /** "0" 未参加 */
        private String flag;
        private String title;
        private String welcome;
        private String dcrange;
        private String starttime;
        private String endtime;
    }
}
