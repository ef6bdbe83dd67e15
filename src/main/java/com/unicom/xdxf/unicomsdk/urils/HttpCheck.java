/*
 * Tells web links apart from other strings by their scheme prefix.
 */
package com.unicom.xdxf.unicomsdk.urils;

/**
 * 链接判断
 */
public class HttpCheck {

    /**
     * True for a web address starting with http:// or https:// in any letter case; null is not
     * one.
     */
    public static boolean isHttp(String url) {
        if (url == null) {
            return false;
        }
        String u = url.toLowerCase();
        return u.startsWith("http://") || u.startsWith("https://");
    }
}
