/*
 * Branch-join to-do response; data is one object whose list holds one pending application per
 * entry, with its id, applicant, text, time and organisation.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 加入支部待办（_2_JIARUZHIBUDAIBAN）
 */
@Data
public class BranchJoinListModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<ListBean> list;

        @Data
        public static class ListBean {
            private String id;
            private String username;
            private String applycontent;
            private String applytime;
            private String orgname;
        }
    }
}
