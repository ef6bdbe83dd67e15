/*
 * Disclosure detail response; data is one DataBean whose toString builds the HTML body.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 决议、实施结果公开详情（_2_JUEYIGONGKAI_XIANGQING）
 */
@Data
public class OpenSomeItemModel {
    private DataBean data;

    @Data
    public static class DataBean {
        /** 决议事由，作标题 */
        private String reason;
        /** 决议事项 */
        private String matter;
        private String status;
        private String startTime;
        private String endTime;

        /**
         * 详情页正文：以 HTML 段落列出事项、状态和起止时间
         */
        @Override
        public String toString() {
            // Replaces the Lombok toString, so any string conversion of this bean yields this
            // HTML; reason is left out, and a null field prints as the word null, e.g.
            // <p>状态：null</p>.
            return new StringBuffer().append("<p>").append("事项：").append(matter).append("</p>").
                    append("<p>").append("状态：").append(status).append("</p>").
                    append("<p>").append("开始时间：").append(startTime).append("</p>").
                    append("<p>").append("结束时间：").append(endTime).append("</p>").toString();
        }
    }
}
