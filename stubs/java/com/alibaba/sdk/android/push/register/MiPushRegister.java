package com.alibaba.sdk.android.push.register;

import android.app.Application;

/**
 * Stand-in for the Alibaba cloud push SDK's MiPushRegister, written from this app's callers.
 * There is no Xiaomi push channel here, so registering does nothing.
 */
public class MiPushRegister {

    /**
     * The SDK's version registers the Xiaomi auxiliary push channel with this id and key.
     */
    public static void register(Application application, String appId, String appKey) {
    }
}
