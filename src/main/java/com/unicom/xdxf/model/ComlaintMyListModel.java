/*
 * One shape serves both the user's complaints and the pending-acceptance list; each DataBean gives
 * id, title, status, urgency name, change time and attach.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 我的诉求、待受理诉求列表（_2_JIESUJIBAN_MY、_2_JISUJIBAN_DAISHOULI）
 */
@Data
public class ComlaintMyListModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String title;
        private String status;
        private String emergency_name;
        /** 时间戳（毫秒） */
        private String change_time;
        private String attach;
    }
}
