/*
 * Claimable post list; each DataBean pairs a post id and gwmc with its isTake state.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 可领取的岗位（_2_SQFW_LINGQUGANGWEI_LIST）
 */
@Data
public class ClaimPostModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String gwmc;
        /** "未领取" 或已领取 */
        private String isTake;
    }
}
