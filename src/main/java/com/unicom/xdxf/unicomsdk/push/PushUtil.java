/*
 * Sets up push messaging: registers the device with the cloud push service and with the MiPush and
 * Huawei channels. On Android 8.0 and later it also creates the notification channel that messages
 * are posted to. Once cloud registration succeeds, the device id is stored in DEVICE_ID and posted
 * to the server along with the stored user's phone and token.
 */
package com.unicom.xdxf.unicomsdk.push;

import android.annotation.SuppressLint;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.huawei.HuaWeiRegister;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;

import java.util.HashMap;
import java.util.Map;

public class PushUtil {
    /**
     * Holds "0" until cloud push registration succeeds, then the id the push service assigned.
     */
    public static String DEVICE_ID = "0";

    public static void registerPush(Application applicationContext) {
        initCloudChannel(applicationContext);

        MiPushRegister.register(applicationContext, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(applicationContext);

        // NotificationChannel exists from API 26, where notifications need a channel to be shown.
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            NotificationManager notificationManager = (NotificationManager) applicationContext.getSystemService(applicationContext.NOTIFICATION_SERVICE);
            String NOTIFICATION_CHANNEL_NAME = "雪都先锋";
            // The fixed id "1" means repeated calls target the same channel rather than adding new
            // ones.
            String channelId = "1";
            @SuppressLint("WrongConstant") NotificationChannel notificationChannel = new NotificationChannel(channelId, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("雪都先锋 app");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            // In Android's pattern format the first value is the delay before vibrating, then
            // values alternate between on and off durations in milliseconds.
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private static void initCloudChannel(final Context applicationContext) {

        // The factory must be initialised before getCloudPushService is called.
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                DEVICE_ID = pushService.getDeviceId();
                // The stored user's phone and token are sent alongside the device id, with appType
                // sent as "0".
                Cuser cuser = new SysData().User(applicationContext);
                Map<String, String> params = new HashMap<>();

                params.put("account", cuser.getPhone());
                params.put("token", cuser.getToken());
                params.put("deviceId", pushService.getDeviceId());
                params.put("appType", "0");
                // The endpoint is the base URL under APP_URL_2 joined with the path under
                // _2_PUSH_CREATE from the shared HTTP_URL map.
                String url = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_URL_2") + com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("_2_PUSH_CREATE");
                try {
                    new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                        @Override
                        public void resposer(String response) {
                            //上传成功
                            Log.e("上传SeviceID", pushService.getDeviceId());
                        }

                        // An upload failure or a thrown exception is ignored, and DEVICE_ID stays
                        // set either way.
                        @Override
                        public void failure(String error) {

                        }
                    }.requestPOST(url, params);
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // A registration failure is only logged, and DEVICE_ID keeps its previous value.
                Log.d("推送", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

}
