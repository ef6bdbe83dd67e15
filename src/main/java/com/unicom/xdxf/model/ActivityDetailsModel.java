/*
 * Task detail response; Lombok @Data generates accessors, and data is a list of DataBean.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 社区服务任务详情（_2_SQFW_RENWUXIANGQING）
 */
@Data
public class ActivityDetailsModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String hdbt;
        private String hdImgUrl;
        private String orgnname;
        /**
         * rwrs and rwylrs are ints, while wcrs and every time field are strings, so only these two
         * need no parsing before arithmetic.
         */
        private int rwrs;
        private int rwylrs;
        private String wcrs;
        /** 时间戳（毫秒），结束时间同 */
        private String starttime;
        private String endtime;
        private String fwxmmc;
        private String hddd;
        private String gwname;
        private String jf;
    }
}
