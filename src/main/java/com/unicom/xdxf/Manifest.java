/*
 * Holds the app's custom permission name strings as constants, grouped in a nested permission
 * class.
 */
package com.unicom.xdxf;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="com.unicom.xdxf.permission.C2D_MESSAGE";
    public static final String MESSAGE="com.unicom.xdxf.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE="com.unicom.xdxf.permission.MIPUSH_RECEIVE";
  }
}
