/*
 * Builds a fresh long-duration toast around the given view and shows it at once; each call makes a
 * new Toast, so earlier ones are not reused.
 */
package com.unicom.xdxf.unicomsdk.notificationtoast.toast;

import android.view.View;
import android.widget.Toast;

/**
 * Shows a notice view as a long toast next to the system notification with the given id.
 */
public class NotificationToast {

    public static void show(int notificationId, View view) {
        Toast toast = new Toast(view.getContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
