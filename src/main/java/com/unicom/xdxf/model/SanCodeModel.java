/*
 * Holds one scan result: type, activityid, hdqdzt, and the kssj and jssj fields, all strings.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 扫码内容：type 为 activity（活动签到）或 community（社区签到）
 */
@Data
public class SanCodeModel {
    private String type;
    private String activityid;
    /** 活动签到状态 */
    private String hdqdzt;
    private String kssj;
    private String jssj;
}
