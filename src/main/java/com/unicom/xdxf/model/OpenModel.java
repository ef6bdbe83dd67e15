/*
 * Resolution and result disclosure list; each DataBean has id, reason, matter, status and endTime,
 * and no start time.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 决议、实施结果公开列表（_2_JUEYIGONGKAI）
 */
@Data
public class OpenModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String reason;
        private String matter;
        private String status;
        private String endTime;
    }
}
