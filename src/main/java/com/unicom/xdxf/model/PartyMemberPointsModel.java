/*
 * Holds a list of point rows, each with a userName, an orgnName and a jf value kept as text.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 党员活动积分统计（_2_SQFW_HUODONGJIFENTONGJI）
 */
@Data
public class PartyMemberPointsModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String userName;
        private String orgnName;
        private String jf;
    }
}
