/*
 * Join-status response: a list of DataBean, each carrying only classtype.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 是否已加入组织（_2_SHIFOUJIARU）
 */
@Data
public class IsJoinOrgiModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        /** 1 为农村，2 为社区 */
        private int classtype;
    }
}
