package com.alibaba.sdk.android.ams.common.util;

/**
 * Stand-in for the Alibaba cloud push SDK's StringUtil, written from this app's callers.
 */
public class StringUtil {

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }
}
