/*
 * Honour roll more-items list; each DataBean holds id, name and an image address.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 光荣榜更多（_2_HONOR_MORE）
 */
@Data
public class HonorModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String name;
        private String imgage_url;
    }
}
