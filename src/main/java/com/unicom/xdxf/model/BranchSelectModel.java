/*
 * Selectable branch list response; each DataBean gives an orgId with its name and category.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 可申请加入的支部列表（_2_SHENQINGZHIBU_LIST）
 */
@Data
public class BranchSelectModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String orgId;
        private String name;
        private String category;
    }
}
