/*
 * Builds a one-line device description from android.os.Build fields.
 */
package com.unicom.xdxf.utils;

import android.os.Build;

/**
 * Describes the phone; sent as equipmentType with every request and stored as the device name.
 */
public class PackageUtils {

    /**
     * Maker, model and Android release, e.g. "Google Pixel 7 Android 15".
     */
    public static String getVersion() {
        // The fields are joined with single spaces. A model name that already contains the maker
        // repeats it.
        return Build.MANUFACTURER + " " + Build.MODEL + " Android " + Build.VERSION.RELEASE;
    }
}
