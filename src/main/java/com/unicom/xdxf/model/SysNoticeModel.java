/*
 * Nests the notice list one level down: the top-level data is an object whose own data field holds
 * the notices, each with an id, title, content, publishing org and time.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 系统通知列表（_2_NOTICE_LIST）
 */
@Data
public class SysNoticeModel {
    private DataBeanX data;

    @Data
    public static class DataBeanX {
        private List<DataBean> data;

        @Data
        public static class DataBean {
            private String id;
            private String pub_title;
            private String pub_content;
            private String pub_org;
            /** 时间戳（毫秒） */
            private String pub_datetime;
        }
    }
}
