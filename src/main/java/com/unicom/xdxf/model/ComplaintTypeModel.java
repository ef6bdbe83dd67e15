/*
 * Complaint category list; each DataBean pairs an ID with a name.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 诉求分类（_2_JIESUJIBAN_FENLEI）
 */
@Data
public class ComplaintTypeModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String ID;
        private String name;
    }
}
