/*
 * Header fields only: a result code and a message, through @Data.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * CMS 接口的返回头：result 为 1 表示成功
 */
@Data
public class HttpResultCMSBaseModel {
    private int result;
    private String message;
}
