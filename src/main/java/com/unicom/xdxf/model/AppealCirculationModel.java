/*
 * Appeal circulation response; data is a single DataBean, not a list, holding the appeal rows and
 * the transfer rows side by side.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 诉求流转（_2_SUQIULIUZHUAN）：list1 为诉求本身，list2 为流转记录
 */
@Data
public class AppealCirculationModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<List1Bean> list1;
        /**
         * Each transfer step carries its own deadline, handler, organisation, comment and
         * attachment, separate from the appeal's attach in list1.
         */
        private List<List2Bean> list2;

        @Data
        public static class List1Bean {
            private String title;
            private String type_name;
            private String content;
            private String phone;
            private String user_name;
            private String attach;
        }

        @Data
        public static class List2Bean {
            private String stype_name;
            private String deadline;
            private String user_name;
            private String status_name;
            private String org_name;
            private String comment;
            private String attach;
        }
    }
}
