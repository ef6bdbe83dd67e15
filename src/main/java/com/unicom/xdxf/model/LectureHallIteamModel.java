/*
 * Lecture detail response; data carries only the course body as HTML text.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 微课详情（_2_WEKEDAJIANGTAN_SHOW）
 */
@Data
public class LectureHallIteamModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private String courseContentHtml;
    }
}
