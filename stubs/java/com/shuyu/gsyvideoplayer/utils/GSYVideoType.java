package com.shuyu.gsyvideoplayer.utils;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoType, written from this app's callers: keeps the
 * display scale type chosen for all players.
 */
public class GSYVideoType {

    private static int showType;

    public static void setShowType(int type) {
        // Only stored here; the real library applies it when rendering.
        showType = type;
    }
}
