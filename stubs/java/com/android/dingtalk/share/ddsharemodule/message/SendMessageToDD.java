package com.android.dingtalk.share.ddsharemodule.message;

/**
 * Replacement for the DingTalk share SDK's SendMessageToDD, written from this app's callers.
 */
public class SendMessageToDD {

    /** A share request. */
    public static class Req {
        public DDMediaMessage mMediaMessage;
    }
}
