/*
 * Lecture course list; data is one object whose list holds courses with courseId, learnScopeOrgId,
 * name, intro, fmPath, duration, creator, dictName, courseState2 and orgName.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 微课大讲堂课程列表（_2_WEKEDAJIANGTAN）
 */
@Data
public class LectureHallModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private String courseId;
            private String learnScopeOrgId;
            private String name;
            private String intro;
            private String fmPath;
            private String courseDuration;
            private String creator;
            private String dictName;
            private String courseState2;
            private String orgName;
        }
    }
}
