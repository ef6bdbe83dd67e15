/*
 * Holds the outcome of one template build: status code, message, root view and build time in
 * milliseconds. Lombok generates the accessors, equals, hashCode and toString.
 */
package com.unicom.xdxf.unicomsdk.templateparser.templateparserresult;

import android.view.View;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode
@ToString
public class TemplateParserResult implements Serializable{
    private int code;
    private String message;
    private View view;
    private long timmer;
}
