/*
 * Declares an empty public class with no fields, methods or declared supertype.
 */
package com.unicom.xdxf.model;

public class HttpBaseModel {
}
