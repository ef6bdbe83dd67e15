package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.UUID;

/**
 * Stand-in for the Alibaba cloud push SDK's PushServiceFactory, written from this app's callers.
 * There is no push server here: registering gives this install a device id, made once and kept
 * in SharedPreferences, and answers success with it.
 */
public class PushServiceFactory {

    private static final String PREFS = "cloud_push";
    private static final String KEY_DEVICE_ID = "device_id";

    private static Context appContext;
    private static CloudPushService service;

    public static void init(Context context) {
        // Only the context is kept; the SDK's init also sets up its push service.
        appContext = context.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        if (service == null) {
            service = new CloudPushService() {
                @Override
                public void register(Context context, final CommonCallback callback) {
                    SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
                    if (prefs.getString(KEY_DEVICE_ID, null) == null) {
                        prefs.edit().putString(KEY_DEVICE_ID, UUID.randomUUID().toString().replace("-", "")).apply();
                    }
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess("success");
                        }
                    });
                }

                @Override
                public String getDeviceId() {
                    return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_DEVICE_ID, null);
                }
            };
        }
        return service;
    }
}
