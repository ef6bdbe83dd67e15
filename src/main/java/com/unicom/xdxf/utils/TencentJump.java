/*
 * Tests whether an app package is installed by asking PackageManager for its info. Both public
 * checks delegate to isInstalled with a fixed package name.
 */
package com.unicom.xdxf.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Checks whether WeChat or QQ is installed before jumping to it.
 */
public class TencentJump {

    public static boolean isWeixinAvilible(Context context) {
        return isInstalled(context, "com.tencent.mm");
    }

    public static boolean isQQClientAvailable(Context context) {
        return isInstalled(context, "com.tencent.mobileqq");
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Only the absence of an exception matters, and the returned info is discarded. On
            // recent Android, package visibility rules can hide installed apps that the manifest
            // does not declare.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
