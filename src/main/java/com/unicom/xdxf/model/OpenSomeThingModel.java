/*
 * Puts five disclosure kinds in one response, each a bean wrapping its own result list. The cunwu,
 * caiwu and dangwu beans share one row shape, and jueyi and shishi share another that matches
 * OpenSomeItemModel's fields. The row classes are distinct types even where their fields are
 * equal, so a row of one cannot be assigned to another without copying.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 村务、财务、党务、决议、实施结果五类公开（_2_OPEN_SOME_THING）
 */
@Data
public class OpenSomeThingModel {
    private DataBean data;

    @Data
    public static class DataBean {
        /** 村务公开 */
        private CunwuBean cunwu;
        /** 财务公开 */
        private CaiwuBean caiwu;
        /** 党务公开 */
        private DangwuBean dangwu;
        /** 决议公开 */
        private JueyiBean jueyi;
        /** 实施结果公开 */
        private ShishiBean shishi;

        /**
         * Row shape shared with caiwu and dangwu: id, title, an image address in imgage_url, and
         * lg_datetime.
         */
        @Data
        public static class CunwuBean {
            private List<ResultBean> result;

            @Data
            public static class ResultBean {
                private String id;
                private String title;
                private String imgage_url;
                private String lg_datetime;
            }
        }

        @Data
        public static class CaiwuBean {
            /**
             * Holds ResultBeanXXX, a separate class from cunwu's ResultBean but with the same four
             * fields.
             */
            private List<ResultBeanXXX> result;

            @Data
            public static class ResultBeanXXX {
                private String id;
                private String title;
                private String imgage_url;
                private String lg_datetime;
            }
        }

        @Data
        public static class DangwuBean {
            /**
             * Holds ResultBeanXXXX, again with the same four fields as cunwu's rows.
             */
            private List<ResultBeanXXXX> result;

            @Data
            public static class ResultBeanXXXX {
                private String id;
                private String title;
                private String imgage_url;
                private String lg_datetime;
            }
        }

        @Data
        public static class JueyiBean {
            /**
             * Rows carry reason, matter, status, and start and end times, the same fields as
             * OpenSomeItemModel.DataBean.
             */
            private List<ResultBeanX> result;

            @Data
            public static class ResultBeanX {
                private String id;
                private String reason;
                private String matter;
                private String status;
                private String startTime;
                private String endTime;
            }
        }

        @Data
        public static class ShishiBean {
            /**
             * Same fields as the jueyi rows, under its own class ResultBeanXX.
             */
            private List<ResultBeanXX> result;

            @Data
            public static class ResultBeanXX {
                private String id;
                private String reason;
                private String matter;
                private String status;
                private String startTime;
                private String endTime;
            }
        }
    }
}
