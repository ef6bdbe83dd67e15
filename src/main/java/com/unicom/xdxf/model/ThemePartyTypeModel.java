/*
 * An empty holder class with no Lombok annotation; its DataBean declares no fields and no
 * accessors.
 */
package com.unicom.xdxf.model;

/**
 * 主题党日类型；调用方只声明了 DataBean 的列表
 */
public class ThemePartyTypeModel {

    public static class DataBean {
    }
}
