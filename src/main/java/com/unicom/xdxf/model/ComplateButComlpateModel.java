/*
 * Accepted-complaint list; it has the same fields as ComlaintMyListModel's entries plus
 * status_name beside the raw status, with @Data supplying accessors.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 已受理诉求（_2_YISHOULISUQIU）
 */
@Data
public class ComplateButComlpateModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String title;
        private String status;
        private String status_name;
        private String emergency_name;
        /** 时间戳（毫秒） */
        private String change_time;
        private String attach;
    }
}
