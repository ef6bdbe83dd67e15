/*
 * The user's community task list; each DataBean is one task with ryhdid, title, image, times,
 * points and its review state.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 我的社区任务（_2_SQFW_WODERENWU）
 */
@Data
public class CommunityTaskMy {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String ryhdid;
        private String hdbt;
        private String hdImgUrl;
        private String starttime;
        private String endtime;
        private String jf;
        /** 审核状态 */
        private String shzt;
    }
}
