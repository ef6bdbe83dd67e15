/*
 * Holds a list of activity rows with id, hdmc, the cover hdfm and kssj, all kept as strings.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 主题党日列表（_2_ZHUTIDANGRI）
 */
@Data
public class ThemePartyModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String hdmc;
        /** 活动封面，可能为空 */
        private String hdfm;
        private String kssj;
    }
}
