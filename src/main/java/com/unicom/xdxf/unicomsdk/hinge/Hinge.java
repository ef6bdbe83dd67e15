/*
 * Starts screens that are looked up by name in the shared activity map of the SDK Context, using
 * the Context passed in at construction. That Context is cast to Activity, so it must be one.
 * openActivity copies string extras, then starts the target either normally or for a result, and
 * may finish the current screen. If a NullPointerException is thrown along the way, it opens
 * DevelopmentActivity instead. openWebActivity starts the class registered under "WEBVIEW" and
 * passes the url and a channel id.
 */
package com.unicom.xdxf.unicomsdk.hinge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.unicom.xdxf.R;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.view.development.DevelopmentActivity;

import java.util.Map;

public class Hinge {
    private Context mContext;

    public Hinge(Context context) {
        mContext = context;
    }

    public void openActivity(String context, Map<String, String> intentMap, boolean ispost, boolean isResposer, int resultCode) {
        try {
            // The prefixed key wins: for "Login" the lookup tries "VIEW_Login", then falls back to
            // "Login".
            Class<?> clazz = com.unicom.xdxf.unicomsdk.context.Context.activity.get("VIEW_" + context);
            if (clazz == null) {
                clazz = com.unicom.xdxf.unicomsdk.context.Context.activity.get(context);
            }
            Intent intent = new Intent(mContext, clazz);
            // A null intentMap throws here, before anything is started, and falls into the
            // NullPointerException handler below.
            for (String key : intentMap.keySet()) {
                intent.putExtra(key, intentMap.get(key));
            }
            // A Context that is not an Activity throws ClassCastException, which is not caught
            // here.
            Activity activity = (Activity) mContext;
            if (isResposer) {
                activity.startActivityForResult(intent, resultCode);
            } else {
                activity.startActivity(intent);
            }
            // With ispost the current screen always closes. Otherwise it closes only when the
            // target class name contains "SysInActivity" in any case, and SysData.dropTable runs
            // first.
            if (ispost) {
                activity.finish();
            } else {
                if (clazz.getName().toUpperCase().contains("SysInActivity".toUpperCase())) {
                    new SysData().dropTable(mContext);
                    activity.finish();
                }
            }
        } catch (java.lang.NullPointerException e) {
            String error = mContext.getResources().getString(R.string.NullPointerException);
            // Every NullPointerException in the block above ends here, on the same fallback
            // screen.
            Intent intent = new Intent(mContext, DevelopmentActivity.class);
            ((Activity) mContext).startActivity(intent);
        }
    }

    public void openWebActivity(String url, String name) {
        Intent intent = new Intent(mContext, com.unicom.xdxf.unicomsdk.context.Context.activity.get("WEBVIEW"));
        Activity activity = (Activity) mContext;
        intent.putExtra("channelId", name);
        intent.putExtra("url", url);
        activity.startActivity(intent);
    }
}
