/*
 * Village and community list; each DataBean holds id, name, imageUrl and an isParent flag kept as
 * a string, not a boolean.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 农村、社区列表（_2_XUANZENONGCUNLIST_NEW）
 */
@Data
public class CommunityListNewModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String name;
        private String imageUrl;
        private String isParent;
    }
}
