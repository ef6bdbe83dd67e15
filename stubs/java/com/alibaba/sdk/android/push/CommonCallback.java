package com.alibaba.sdk.android.push;

/**
 * Stand-in for the Alibaba cloud push SDK's CommonCallback, written from this app's callers.
 */
public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
