/*
 * Honour roll detail response; data is a single DataBean, not a list, with an image address in
 * imgage_url2.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 光荣榜详情（_2_GUANGRONGBANSELECT）
 */
@Data
public class GrbByIdModel {
    private DataBean data;

    @Data
    public static class DataBean {
        /** 标题 */
        private String bt;
        /** 年度 */
        private String nd;
        /** 内容（HTML） */
        private String nr;
        /** 内容来源 */
        private String nrly;
        private String imgage_url2;
    }
}
