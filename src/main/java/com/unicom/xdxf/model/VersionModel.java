/*
 * Holds only data.version; CustomUpdateParser reads it alongside a separately parsed data.url.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 最新版本（_2_URL_CHECK_VERSION）
 */
@Data
public class VersionModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private String version;
    }
}
