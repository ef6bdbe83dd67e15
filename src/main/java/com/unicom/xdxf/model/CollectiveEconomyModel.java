/*
 * Collective economy response; the projects sit one level down, in data.result, each with id,
 * xmmc, xmnr, organisation name and addtime.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 村集体经济项目（_2_CUNJITIJINGJI）
 */
@Data
public class CollectiveEconomyModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ResultBean> result;

        @Data
        public static class ResultBean {
            private String id;
            private String xmmc;
            private String xmnr;
            private String orgnname;
            private String addtime;
        }
    }
}
