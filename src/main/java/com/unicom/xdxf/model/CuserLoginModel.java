/*
 * Login response; data holds the session token, the user id, an org object and the user's role
 * functions.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 登录结果（_2_LOGIN）
 */
@Data
public class CuserLoginModel {
    private DataBean data;

    @Data
    public static class DataBean {
        private String token;
        private String userId;
        /** 所在组织，可能为空 */
        private OrgBean org;
        /**
         * Each entry pairs a function name with a tag string.
         */
        private List<RoleFuncListBean> roleFuncList;

        @Data
        public static class OrgBean {
            private String id;
            private String name;
        }

        @Data
        public static class RoleFuncListBean {
            private String name;
            private String tag;
        }
    }
}
