/*
 * Complaint task response; data gives a size count and the list of tasks, each with its urgency,
 * step state and change time.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 接诉即办待办任务（_2_JIESUJIBAN_TASK）
 */
@Data
public class JieSuJiBanBanLiModel {
    private DataBean data;

    @Data
    public static class DataBean {
        /**
         * Read from the response beside list; nothing here ties it to list.size().
         */
        private int size;
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private String id;
            private String title;
            /** 2 为紧急 */
            private int emergency;
            private String emergencyName;
            private String status;
            private String stepId;
            private String stepStatus;
            private String stepStatusName;
            /** 时间戳（毫秒） */
            private String changeTime;
        }
    }
}
