/*
 * Community activity management list; each DataBean is one activity with id, hdbt, hdimg, state,
 * organisation id and start and end times, all strings.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 社区活动管理列表（_2_SQFW_SHEQUHUODONG）
 */
@Data
public class CommunityActivityManageModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String hdbt;
        private String hdimg;
        /** 活动状态 */
        private String hdzt;
        private String orgnid;
        private String starttime;
        private String endtime;
    }
}
