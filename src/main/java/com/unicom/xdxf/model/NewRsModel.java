/*
 * CMS channel news response that declares its own result and message rather than extending
 * HttpResultCMSBaseModel; data is a list of channels, each with channel_id, tpl and a list of
 * articles.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * CMS 栏目新闻：result 为 1 表示成功
 */
@Data
public class NewRsModel {
    private int result;
    private String message;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String channel_id;
        private String tpl;
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private String content_id;
            private String title;
            private String short_title;
            private String title_img;
            private String link;
            private String origin;
            private String release_date;
        }
    }
}
