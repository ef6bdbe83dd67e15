/*
 * Service post category list; each DataBean pairs an id with gwmc.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 社区服务岗位类别（_2_SQFW_CHAXUNGANGWEILEIBIE）
 */
@Data
public class JobCategory {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String gwmc;
    }
}
