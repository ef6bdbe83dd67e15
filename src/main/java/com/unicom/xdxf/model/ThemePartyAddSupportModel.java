/*
 * Holds a list of key/value options; both are Strings, so a numeric key needs parsing before any
 * arithmetic.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 主题党日活动类型（_2_HUODONGZHUTIDANGRI_LEIXING_SELECT）
 */
@Data
public class ThemePartyAddSupportModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        /** 类型编号（数字） */
        private String key;
        /** 类型名称 */
        private String value;
    }
}
