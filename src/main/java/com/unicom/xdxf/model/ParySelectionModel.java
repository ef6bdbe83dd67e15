/*
 * Holds a list of selection-activity rows: id, hd_bt, start and end times, hd_hdgz_name and the
 * hd_zt state, all kept as strings.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 评选活动列表（_2_PINGXUANHUODONG）
 */
@Data
public class ParySelectionModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String hd_bt;
        /** 为空表示未参与 */
        private String hd_zt;
        private String hd_kssj;
        private String hd_jssj;
        private String hd_hdgz_name;
    }
}
