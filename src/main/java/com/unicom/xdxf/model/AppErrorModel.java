/*
 * Error log list response: data holds one DataBean per logged error, with every field a string.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 应用错误日志列表（_2_APP_ERROR_LIST）
 */
@Data
public class AppErrorModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String yhm;
        private String error;
        private String shijian;
    }
}
