package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;

import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Stand-in for the DingTalk share SDK's DDShareApiFactory, written from this app's callers. No
 * DingTalk app can be reached from here, so the api reports it as not installed and not
 * supported, and sends nothing.
 */
public class DDShareApiFactory {

    public static IDDShareApi createDDShareApi(Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                return false;
            }

            @Override
            public boolean isDDSupportAPI() {
                return false;
            }

            @Override
            public void sendReq(SendMessageToDD.Req req) {
            }

            @Override
            public void sendReqToDing(SendMessageToDD.Req req) {
            }
        };
    }
}
