/*
 * Declares an empty class with no fields or methods.
 */
package com.unicom.xdxf.view.my;

public class MyWeChat {
}
