package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationListener, written from this app's callers.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
