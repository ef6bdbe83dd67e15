/*
 * Turns one notice (id, title, HTML message, time) into a system notification that reopens the
 * notice screen when tapped. The constructor makes sure the channel exists on API 26 and later, so
 * it must run before any notification built here is posted. createNotification only builds; the
 * caller posts the result through the manager. clear empties the tray of this app's notifications.
 */
package com.unicom.xdxf.unicomsdk.notificationtoast.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.Html;

import androidx.core.app.NotificationCompat;

import com.unicom.xdxf.R;
import com.unicom.xdxf.view.notice.TcNoticeItemActivity;

/**
 * Builds the system notification for one pushed notice; tapping it opens TcNoticeItemActivity with
 * the same extras as a tap on the in-app toast.
 */
public class NotificationFactory {
    // The channel PushUtil.registerPush creates.
    private static final String CHANNEL_ID = "1";

    private Activity activity;
    private NotificationManager manager;

    public NotificationFactory(Activity activity, NotificationManager manager) {
        this.activity = activity;
        this.manager = manager;
        // Channels exist only from API 26; the null check skips creation when the channel is
        // already registered.
        if (Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "雪都先锋", NotificationManager.IMPORTANCE_HIGH));
        }
    }

    public Notification createNotification(String id, String title, String msg, String time) {
        Intent intent = new Intent(activity, TcNoticeItemActivity.class);
        intent.putExtra("notice", id);
        intent.putExtra("title", title);
        intent.putExtra("time", time);
        intent.putExtra("message", msg);
        // The request code comes from the notice id. Notices with different ids get separate
        // pending intents, while a repeat of the same id reuses one, and FLAG_UPDATE_CURRENT
        // refreshes its extras; a null id falls back to 0. FLAG_IMMUTABLE is set because apps
        // targeting Android 12 must declare mutability.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, id == null ? 0 : id.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // msg is rendered from HTML for the body, and a null msg leaves the body empty instead of
        // reaching Html.fromHtml. setAutoCancel removes the notification once it is tapped.
        return new NotificationCompat.Builder(activity, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(msg == null ? null : Html.fromHtml(msg))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
    }

    /**
     * 清除: removes this app's earlier notifications, so the tray keeps only the newest notice.
     */
    public void clear() {
        manager.cancelAll();
    }
}
