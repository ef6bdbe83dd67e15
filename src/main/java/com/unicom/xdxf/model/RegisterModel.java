/*
 * Wraps a boolean status and a message alongside the data string.
 */
package com.unicom.xdxf.model;

import lombok.Data;

/**
 * 注册、找回密码、换手机号等接口的返回：data 为文本
 */
@Data
public class RegisterModel {
    private boolean status;
    private String message;
    private String data;
}
