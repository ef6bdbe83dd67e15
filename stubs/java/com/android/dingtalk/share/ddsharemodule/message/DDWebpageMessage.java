package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Replacement for the DingTalk share SDK's DDWebpageMessage, written from this app's callers: a link
 * to share.
 */
public class DDWebpageMessage {
    public String mUrl;
}
