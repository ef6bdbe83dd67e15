/*
 * Pending co-building unit response; each DataBean holds an id, cmc and an image address in
 * imgage_url.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 待审批的联建单位（_2_DAISHENPIDELIANJIEDANWEI）
 */
@Data
public class CobuildingUnitsExamineModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String cmc;
        private String imgage_url;
    }
}
