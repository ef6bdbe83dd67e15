/*
 * Complaint detail response; data is one DataBean whose list1 holds the complaint fields.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 诉求详情（_2_JIESUJIBAN_SHOW）：list1 为诉求本身，list2 为处理日志
 */
@Data
public class ComlaintDatilsModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<List1Bean> list1;
        /** 处理日志，逐条以文本显示 */
        private List<Object> list2;

        @Data
        public static class List1Bean {
            private String id;
            private String title;
            private String type;
            private String type_name;
            private String content;
            private String phone;
            private String user_name;
            private String attach;
        }
    }
}
