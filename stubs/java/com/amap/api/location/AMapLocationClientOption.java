package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption, written from this app's callers.
 * The platform LocationManager has no such modes, so the choices are only kept.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationPurpose {
        SignIn
    }

    private AMapLocationMode locationMode;
    private AMapLocationPurpose locationPurpose;

    public void setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
    }

    public void setLocationPurpose(AMapLocationPurpose locationPurpose) {
        this.locationPurpose = locationPurpose;
    }
}
