/*
 * Points ranking response: one data object with three lists. Personal and branch-member entries
 * share the same fields, while branch entries have no userName, only head_img, orgnName and jf.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 积分排行：个人、支部人员、支部（_2_JIFENPAIHANG_GERENJIFEN_ZHIBUJIFEN）
 */
@Data
public class JiFenPaiHangModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private List<GrjflistBean> grjflist;
        private List<ZbryjflistBean> zbryjflist;
        /**
         * Branch rows, one per organisation; jf is a string here, as in the other two lists.
         */
        private List<ZbjflistBean> zbjflist;

        @Data
        public static class GrjflistBean {
            private String head_img;
            private String userName;
            private String jf;
            private String orgnName;
        }

        @Data
        public static class ZbryjflistBean {
            private String head_img;
            private String userName;
            private String jf;
            private String orgnName;
        }

        @Data
        public static class ZbjflistBean {
            private String head_img;
            private String orgnName;
            private String jf;
        }
    }
}
