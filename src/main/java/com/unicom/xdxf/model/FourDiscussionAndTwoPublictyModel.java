/*
 * Proposal list; each DataBean carries an id, a topic, the review state shzt, the reviewer name
 * and the create time.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 四议两公开提议列表（_2_TIYILIEBIAO）
 */
@Data
public class FourDiscussionAndTwoPublictyModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String topic;
        private String shzt;
        private String reviewer_name;
        private String create_time;
    }
}
