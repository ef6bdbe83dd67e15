/*
 * Holds one points breakdown as a single object, not a list: three integer totals, each beside a
 * list of rows for that category. The totals are plain fields read as given and are not summed
 * from the rows here.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 我的积分明细（_2_WODEJIFEN_SHUJU）：社区、支部、学习三类
 */
@Data
public class PartyTegralinDetailModel {
    private DataBean data;

    @Data
    public static class DataBean {
        /** 社区活动总分 */
        private int sqzf;
        /** 支部活动总分 */
        private int zbhdzf;
        /** 学习总分 */
        private int xxzf;
        private List<SqjflistBean> sqjflist;
        private List<ZbjflistBean> zbjflist;
        private List<XxjflistBean> xxjflist;

        @Data
        public static class SqjflistBean {
            private String hdmc;
            private String jfsj;
            private String fbzz;
            private String jf;
        }

        @Data
        public static class ZbjflistBean {
            private String id;
            private String hdmc;
            /** 时间戳（毫秒） */
            private String kssj;
            /**
             * score is a String, unlike the int totals above, so any arithmetic on it needs
             * parsing first.
             */
            private String score;
        }

        @Data
        public static class XxjflistBean {
            private String name;
            private String addTime;
            private String courseHours;
        }
    }
}
