/*
 * Holds a list of search hits, each with content_id, title, title_img, link, origin and
 * release_date, all kept as strings.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * CMS 搜索结果
 */
@Data
public class SearchCMSResModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String content_id;
        private String title;
        private String title_img;
        private String link;
        private String origin;
        private String release_date;
    }
}
