/*
 * A user's lecture learning records; data is one object, and the records are in its xxjl list,
 * each with name, dictName, addTime and orgnName.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 用户的微课学习记录（_2_WEKEDAJIANGTAN_USER）
 */
@Data
public class LectureHall4userModel {
    private DataBean data;

    @Data
    public static class DataBean {
        /** 学习记录 */
        private List<XxjlBean> xxjl;

        @Data
        public static class XxjlBean {
            private String name;
            private String dictName;
            private String addTime;
            private String orgnName;
        }
    }
}
