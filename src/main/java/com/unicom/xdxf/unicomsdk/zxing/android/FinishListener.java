/*
 * Turns dialog button and cancel events into finishing one Activity, so a dialog can close the
 * screen that showed it.
 */
package com.unicom.xdxf.unicomsdk.zxing.android;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the given activity when its dialog's button is pressed or the dialog is cancelled.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

    private final Activity activityToFinish;

    public FinishListener(Activity activityToFinish) {
        this.activityToFinish = activityToFinish;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    /**
     * Both callbacks share this single path. The dialog and button index are ignored, so any
     * button finishes the activity.
     */
    private void run() {
        activityToFinish.finish();
    }
}
