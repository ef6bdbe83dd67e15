/*
 * The user's sign-in list; each DataBean is one record with its user, organisation id and name,
 * addtime, gwmc and state.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 我的签到列表（_2_SQFW_WODEQIANDAOLIEBIAO）
 */
@Data
public class MysignModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String userid;
        private String orgnid;
        private String orgnname;
        private String addtime;
        private String gwmc;
        private String state;
    }
}
