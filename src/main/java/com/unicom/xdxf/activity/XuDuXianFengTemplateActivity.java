/*
 * Empty subclass of XuDuXianFengActivity that adds nothing to its behavior.
 */
package com.unicom.xdxf.activity;

public class XuDuXianFengTemplateActivity extends XuDuXianFengActivity {

}
