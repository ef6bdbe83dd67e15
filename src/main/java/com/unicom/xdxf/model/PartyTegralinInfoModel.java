/*
 * Wraps one DataBean rather than a list, and every field in it, the total included, is a String.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 我的积分概况（_2_WODEJIFEN_XINXI）
 */
@Data
public class PartyTegralinInfoModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private String userName;
        private String orgnName;
        /** 总分 */
        private String zf;
        /** 头像文件名 */
        private String imgurl;
    }
}
