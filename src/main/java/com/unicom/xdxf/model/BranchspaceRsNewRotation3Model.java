/*
 * Each DataBean holds one item's id, title, source organisation, time and image, all as strings;
 * @Data supplies the accessors.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 支部、社区的新闻与轮播列表
 */
@Data
public class BranchspaceRsNewRotation3Model {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String infoId;
        private String infoTitle;
        private String infoOrgn;
        private String infoTime;
        private String infoImg;
    }
}
