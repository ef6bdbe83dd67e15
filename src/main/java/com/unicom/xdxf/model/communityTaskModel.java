/*
 * Holds a list of task-hall rows: id, hdbt, image url, orgnname, a start and end time, jf, and
 * three head counts for the task, the claims and the completions, all as strings.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 社区任务大厅（_2_SQFW_RENWUDATING）
 */
@Data
public class communityTaskModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String hdbt;
        private String hdImgUrl;
        private String orgnname;
        private String starttime;
        private String endtime;
        private String jf;
        /** 任务人数 */
        private String rwrs;
        /** 已领取人数 */
        private String rwylrs;
        /** 完成人数 */
        private String wcrs;
    }
}
