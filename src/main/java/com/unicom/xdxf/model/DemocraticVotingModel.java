/*
 * Voting list response; each DataBean is one vote subject with its id, flag, name, status,
 * organisation, start and end.
 */
package com.unicom.xdxf.model;

import java.util.List;

import lombok.Data;

/**
 * 民主投票列表（_2_MINZHUTOUPIAO_LIST）
 */
@Data
public class DemocraticVotingModel {
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String id;
        /** "0" 未投票 */
        private String flag;
        private String subjectName;
        private String subjectStatus;
        private String subjectOrg;
        private String subjectStart;
        private String subjectEnd;
    }
}
