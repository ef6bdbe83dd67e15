/*
 * Lombok generates accessors, equals, hashCode and toString; code is a String here.
 */
package com.unicom.xdxf.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class HttpResultBaseModel implements Serializable {
    private boolean status;
    private String message;
    private String code;
}
