package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

/**
 * Replacement for the DingTalk share SDK's DDMediaMessage, written from this app's callers: the
 * shared object with its title, text and thumbnail.
 */
public class DDMediaMessage {
    public Object mMediaObject;
    public String mTitle;
    public String mContent;
    private Bitmap thumb;

    public void setThumbImage(Bitmap thumb) {
        // Stored but never sent here, unlike the real SDK.
        this.thumb = thumb;
    }
}
