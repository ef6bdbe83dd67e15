/*
 * Declares an empty public class with no fields or methods.
 */
package com.unicom.xdxf.view.my;

public class QuickCheck {}
