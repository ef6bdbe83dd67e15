/*
 * Community member list; each DataBean pairs a user_id with an xm string.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 社区人员（_2_SHEQUBIEBIAO）
 */
@Data
public class CommunityPersionSelectModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String user_id;
        private String xm;
    }
}
