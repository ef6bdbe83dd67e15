package com.unicom.xdxf.application;

import android.Manifest;

/**
 * Permission groups asked for with EasyPermissions.
 */
public class Permissions {
    // 签到定位
    public static final String[] Location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    // 扫码签到: a location fix first, then the camera; MyFragment also checks it before opening the
    // album (picked through a content Uri, no storage permission needed).
    public static final String[] ScanCode = {Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
}
