/*
 * Holds a list of sign-in rows, each carrying id, sqname, sqorgnid, username, a service start and
 * end, and a status, all kept as strings; Lombok @Data generates the accessors.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 党员签到记录（_2_SQFW_DANGYUANQIANDAOJILU）
 */
@Data
public class PartyMembersSignModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        private String sqname;
        private String sqorgnid;
        private String username;
        private String servicestart;
        private String serviceend;
        private String status;
    }
}
