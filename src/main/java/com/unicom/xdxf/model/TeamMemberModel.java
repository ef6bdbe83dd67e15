/*
 * Holds a list of team members, each with a username, headImg, post name, department and phone
 * number, all kept as strings.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 班子成员（_2_BANGZICHENGYUAN）
 */
@Data
public class TeamMemberModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String username;
        private String headImg;
        /** 职务名称 */
        private String zwmc;
        /** 所在科室部门 */
        private String szksbm;
        private String phone;
    }
}
