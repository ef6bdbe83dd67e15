/*
 * Notices sit two levels deep, in data.data, so callers read getData().getData(); each DataBean is
 * one notice with its id, title, content, organisation, status and stop time.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 通知公告（_2_TONGZHIGONGGAO）
 */
@Data
public class CommunityNoticeModel {
    private DataBeanX data;

    @Data
    public static class DataBeanX {
        private List<DataBean> data;

        @Data
        public static class DataBean {
            private String ID;
            private String pub_title;
            private String pub_content;
            private String pub_org;
            private String pub_status;
            private String pub_stopdatetime;
        }
    }
}
