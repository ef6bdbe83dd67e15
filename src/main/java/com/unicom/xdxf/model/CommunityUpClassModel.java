/*
 * Superior organisation response; data is one object giving the parent organisation's id and name,
 * plus a list of its administrators as userid and username pairs.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 上级组织及其管理员（_2_CHAXUNSHANGJIZUZHIGUANLIYUAN）
 */
@Data
public class CommunityUpClassModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private String porgnid;
        private String porgnname;
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private String userid;
            private String username;
        }
    }
}
