/*
 * Reads the running app's version name through PackageManager, using the Activity passed at
 * construction. Inside this package the class name hides java.lang.System unless that class is
 * fully qualified.
 */
package com.unicom.xdxf.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

/**
 * The app's own version, compared with the server's latest version.
 */
public class System {

    private Activity activity;

    public System(Activity activity) {
        this.activity = activity;
    }

    /**
     * versionName from the manifest, e.g. "1.0.0"; "" if the package cannot be read.
     */
    public String getVersion() {
        try {
            // The app looks up its own package, so NameNotFoundException is not expected.
            // versionName can still be null when the manifest sets none.
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
