/*
 * Holds a list of navigation entries; each has an id and an attr block carrying sqId, sqName and
 * xsqId as strings. Lombok @Data on each nested class supplies the accessors.
 */
package com.unicom.xdxf.unicomsdk.model;

import java.util.List;

import lombok.Data;

/**
 * 视图导航（_2_NAVIGATION）：每项的 id 用于加载其视图（_2_VIEW）
 */
@Data
public class NavigationModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        /** 社区导航带有所属社区 */
        private AttrBean attr;

        @Data
        public static class AttrBean {
            private String sqId;
            private String sqName;
            private String xsqId;
        }
    }
}
