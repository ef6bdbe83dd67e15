/*
 * Checks the location switch with LocationManager.isProviderEnabled for the GPS and network
 * providers and returns true if either is on; it does not check whether location permission has
 * been granted.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.content.Context;
import android.location.LocationManager;

/**
 * 定位服务检查
 */
public class ActionUtils {

    /**
     * True when GPS or network location is switched on in the phone settings.
     */
    public static boolean isLocServiceEnable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        return gps || network;
    }
}
