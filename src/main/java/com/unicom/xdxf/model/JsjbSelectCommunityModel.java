/*
 * Co-building units under a community; each DataBean pairs gzdwid with gzdwname.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 社区下的共建单位（_2_SHEQUXIAGONGJIANDANWEI）
 */
@Data
public class JsjbSelectCommunityModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String gzdwid;
        private String gzdwname;
    }
}
