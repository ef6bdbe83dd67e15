package com.alibaba.sdk.android.push.huawei;

import android.app.Application;

/**
 * Stand-in for the Alibaba cloud push SDK's HuaWeiRegister, written from this app's callers.
 * There is no Huawei push channel here, so registering does nothing.
 */
public class HuaWeiRegister {

    /**
     * The SDK's version registers the Huawei auxiliary push channel.
     */
    public static void register(Application application) {
    }
}
