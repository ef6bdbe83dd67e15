/*
 * Walks a Context's wrapper chain to reach the Activity behind it.
 */
package com.unicom.xdxf.unicomsdk.urils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Finds the Activity behind a context.
 */
public class Scan {

    /**
     * Unwraps ContextWrappers until an Activity is found; null when there is none, e.g. for the
     * application context.
     */
    public static Activity scanForActivity(Context context) {
        if (context == null) {
            return null;
        }
        // Activity is tested before ContextWrapper because every Activity is itself a
        // ContextWrapper. The recursion ends at a null base or at a context that is neither type.
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
