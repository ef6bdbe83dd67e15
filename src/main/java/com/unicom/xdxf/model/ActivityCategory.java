/*
 * Activity category response; @Data generates accessors, and data holds one DataBean per category,
 * keyed by id.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 社区服务活动类别（_2_SQFW_CHAXUNHUODONGLEIBIE）
 */
@Data
public class ActivityCategory {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String fwxmmc;
        /** 该类别活动的积分 */
        private String jf;
    }
}
