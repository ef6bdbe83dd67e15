package com.android.dingtalk.share.ddsharemodule;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Replacement for the DingTalk share SDK's IDDShareApi, written from this app's callers (see DDShareApiFactory).
 */
public interface IDDShareApi {
    boolean isDDAppInstalled();

    boolean isDDSupportAPI();

    void sendReq(SendMessageToDD.Req req);

    void sendReqToDing(SendMessageToDD.Req req);
}
