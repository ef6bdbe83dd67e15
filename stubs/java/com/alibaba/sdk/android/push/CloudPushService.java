package com.alibaba.sdk.android.push;

import android.content.Context;

/**
 * Stand-in for the Alibaba cloud push SDK's CloudPushService, written from this app's callers.
 */
public interface CloudPushService {

    /** Registers this install for push and answers on the main thread. */
    void register(Context context, CommonCallback callback);

    /** The id of this install, or null before the first register. */
    String getDeviceId();
}
