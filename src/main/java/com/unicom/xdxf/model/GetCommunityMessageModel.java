/*
 * The user's community, as a list of DataBean id and name pairs.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 用户所在社区（_2_JIARUZHIBUDAIBAN_GET_SHEQU）
 */
@Data
public class GetCommunityMessageModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String name;
    }
}
