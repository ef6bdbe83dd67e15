/*
 * Holds one user's profile: name, headImg, remark, sex, birth and political, each kept as a
 * string.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 用户信息（_2_USERINFO）
 */
@Data
public class UserLoginInfoModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private String name;
        private String headImg;
        /** 签名 */
        private String remark;
        private String sex;
        private String birth;
        private String political;
    }
}
