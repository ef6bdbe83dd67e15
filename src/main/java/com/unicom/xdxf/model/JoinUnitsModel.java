/*
 * Co-building units open to application; each DataBean gives id, name, imgUrl and an orgnid.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 可申请的共驻共建单位（_2_KESHENGQINGDEGONGZHUGONGJIANDANWEI）
 */
@Data
public class JoinUnitsModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String name;
        private String imgUrl;
        private String orgnid;
    }
}
