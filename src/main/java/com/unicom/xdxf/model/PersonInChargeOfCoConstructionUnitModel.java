/*
 * Holds a list of responsible persons for co-construction units, each reduced to a userid and a
 * username.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 共建单位负责人（_2_GONGJIANDANWEIFUZERENXINXI）
 */
@Data
public class PersonInChargeOfCoConstructionUnitModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String userid;
        private String username;
    }
}
