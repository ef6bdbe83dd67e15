package com.amap.api.location;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Stand-in for the AMap location SDK's AMapLocation, written from this app's callers: one
 * location fix, or a failure with errorCode / errorInfo.
 */
public class AMapLocation {

    private final double latitude;
    private final double longitude;
    private final String address;
    private final String adCode;
    private final int errorCode;
    private final String errorInfo;

    /**
     * The SDK's class extends android.location.Location; this stub is a plain class built only
     * inside its package.
     */
    AMapLocation(double latitude, double longitude, String address, String adCode) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.adCode = adCode;
        this.errorCode = 0;
        this.errorInfo = "success";
    }

    AMapLocation(int errorCode, String errorInfo) {
        this.latitude = 0;
        this.longitude = 0;
        this.address = "";
        this.adCode = "";
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getAdCode() {
        return adCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /** The fix as JSON; a failure carries errorCode and errorInfo. The type is not used here. */
    public JSONObject toJson(int type) {
        // In the SDK, the type picks which set of fields the JSON holds.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("errorCode", errorCode);
        map.put("errorInfo", errorInfo);
        if (errorCode == 0) {
            map.put("latitude", latitude);
            map.put("longitude", longitude);
            map.put("address", address);
            map.put("adCode", adCode);
        }
        return new JSONObject(map);
    }
}
