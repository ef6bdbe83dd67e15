/*
 * Serializable bundle of an activity name, a refresh flag, tag and code, two string maps and a
 * finish flag, with accessors generated by Lombok @Data.
 */
package com.unicom.xdxf.unicomsdk.componentinstance;

import java.io.Serializable;
import java.util.Map;

import lombok.Data;

@Data
public class UView implements Serializable {
    private String activityName;
    private boolean resultRefresh;
    private String refreshTag;
    private int refreshCode;
    private Map<String,String> commonParam;
    private Map<String,String> commonBody;
    private boolean finish;
}
