/*
 * Lombok generates accessors, equality and toString for data only, so inherited status, message
 * and code are ignored when comparing.
 */
package com.unicom.xdxf.model;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString(callSuper = false)
@EqualsAndHashCode(callSuper = false)
public class HttpResultBaseDataModel extends HttpResultBaseModel implements Serializable {
    private String data;
}
