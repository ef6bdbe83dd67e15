package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient, written from this app's callers. It
 * answers from the platform LocationManager: startLocation takes the newest last known location
 * of the enabled providers, looks its address up with the platform Geocoder when there is one,
 * and hands one AMapLocation to the listener on the main thread. The app only asks with the
 * SignIn purpose, which wants a single fix.
 */
public class AMapLocationClient {

    /** Error codes of this stand-in. */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_LOCATION = 13;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /**
     * The option is only stored; locate never reads it, whereas the real client uses mode and
     * purpose to choose how it locates and when it stops.
     */
    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation location = locate();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            started = false;
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(ERROR_NO_PERMISSION, "定位失败，缺少定位权限");
        }
        if (best == null) {
            return new AMapLocation(ERROR_NO_LOCATION, "定位失败，没有可用的位置");
        }
        String address = "";
        if (Geocoder.isPresent()) {
            try {
                // The address comes from the platform Geocoder here, while the real client gets it
                // from the AMap service; with no Geocoder or no result it stays empty.
                List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (found != null && !found.isEmpty()) {
                    address = found.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                // no address service reachable: the fix is given without an address
            }
        }
        // the platform has no administrative area code, so adCode stays empty
        return new AMapLocation(best.getLatitude(), best.getLongitude(), address, "");
    }
}
