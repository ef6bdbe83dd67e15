/*
 * Holds a list of co-building units, each with a row id, gzdwid, gzdwname and the spjg approval
 * result, all strings.
 */
package com.unicom.xdxf.service;

import java.util.List;

import lombok.Data;

/**
 * 共驻共建单位列表（_2_GONGZHUGONGJIANDANWEILIEBIAO）
 */
@Data
public class CoBuildingUnitsModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String gzdwid;
        private String gzdwname;
        /** 审批结果 */
        private String spjg;
    }
}
