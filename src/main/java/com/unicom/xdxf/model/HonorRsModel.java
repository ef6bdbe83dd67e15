/*
 * Honour roll grouped by category: each DataBean is one category whose list holds its entries,
 * each with id, name and img.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 光荣榜分类及条目（_2_GUANGRONGBANG）
 */
@Data
public class HonorRsModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String name;
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private String id;
            private String name;
            private String img;
        }
    }
}
