/*
 * Holds a list of pop-up notices, each with an id, a title, a msg body and a createTime string.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 弹出通知（_2_APP_NOTICE）
 */
@Data
public class TcNoticeModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String title;
        private String msg;
        private String createTime;
    }
}
