/*
 * Shows a notice twice over: once as a system notification built by NotificationFactory under a
 * random ID, and once as an in-app banner. showNotification passes that ID and the inflated banner
 * to NotificationToast. show_notification2 fills the banner itself and attaches it to the
 * outermost FrameLayout above the activity's content view. Tapping that banner opens
 * TcNoticeItemActivity, and 3 seconds later it removes both the banner and the system
 * notification. MyReceiver only logs a received message.
 */
package com.unicom.xdxf.unicomsdk.notificationtoast;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.notificationtoast.notification.NotificationFactory;
import com.unicom.xdxf.unicomsdk.notificationtoast.toast.NotificationToast;
import com.unicom.xdxf.view.notice.TcNoticeItemActivity;

import java.util.Random;

public class NoticeShow {
    /**
     * This one Activity supplies the system services, the layout inflater, the view lookup and the
     * context for starting the detail screen.
     */
    private Activity activity;

    public NoticeShow(Activity activity) {
        this.activity = activity;
    }

    public void showNotification(String title,String message,String ID,String TIME) {
        // The ID can be any int, including a negative one. If two calls draw the same ID, the
        // later notify replaces the earlier notification.
        int notificationID=new Random().nextInt();

        NotificationManager manager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);

        NotificationFactory factory = new NotificationFactory(activity, manager);
        Notification notification = factory.createNotification(title, message,ID,TIME);
        //创建通知

        factory.clear();

        // The same notificationID is passed to NotificationToast, which links the toast to this
        // notification.
        manager.notify(notificationID, notification);
        //发送通知

        NotificationToast.show(notificationID, activity.getLayoutInflater().inflate(R.layout.view_notification_toast, null));

        //显示Toast
    }

    public class MyReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            UnicomLog log = new UnicomLog();
            // Only the "msg" extra is read, and it is only logged.
            log.e(">>>>"+bundle.get("msg"));
        }
    }

    public void show_notification2(final String id, final String title, final String msg, String time) {
        int notificationID=new Random().nextInt();

        final NotificationManager manager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);

        NotificationFactory factory = new NotificationFactory(activity, manager);
        // This overload takes the id first, unlike the (title, message, ID, TIME) order used in
        // showNotification.
        Notification notification = factory.createNotification(id, title, msg, time);


        //创建通知

        factory.clear();

        manager.notify(notificationID, notification);

        //发送通知

        View inflate = activity.getLayoutInflater().inflate(R.layout.view_notification_toast, null);
        TextView tv_title = inflate.findViewById(R.id.title);
        TextView tv_msg = inflate.findViewById(R.id.content);
        LinearLayout ll_notice = inflate.findViewById(R.id.ll_notice);

        // These final copies let the anonymous click listener capture the view and the
        // notification ID.
        final View notificationView = inflate;
        final int notificationId=notificationID;
        ll_notice.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // After 3000 ms the notification is cancelled and the banner detached. The
                // instanceof check skips removal when the banner no longer has a ViewGroup parent.
                notificationView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        manager.cancel(notificationId);
                        ViewParent parent = notificationView.getParent();
                        if (parent instanceof ViewGroup) {
                            ((ViewGroup)parent).removeView(notificationView);
                        }
                    }
                }, 3000);
                Intent intent=new Intent(NoticeShow.this.activity,TcNoticeItemActivity.class);
                // The detail activity receives the notice id under "notice" and the message text
                // under "message".
                intent.putExtra("notice",id);
                intent.putExtra("title",title);
                intent.putExtra("time",time);
                intent.putExtra("message",msg);
                activity.startActivity(intent);
                UnicomLog log = new UnicomLog();
                log.e("点击");
            }
        });
        tv_title.setText(title);
        // msg is parsed as HTML, so markup in the notice text is rendered as styling.
        tv_msg.setText(Html.fromHtml(msg));
        // findTopView returns null when no ancestor is a FrameLayout.
        ViewGroup findviewgroup=findTopView();
        findviewgroup.addView(inflate);

        // dialog_in_anim plays once as the banner appears on top of the activity.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.dialog_in_anim);
        inflate.startAnimation(anim);
    }
    //向上查找最外层的FrameLayout
    private ViewGroup findTopView() {
        ViewGroup topView = null;
        View findviewgroup=activity.findViewById(android.R.id.content);
        // The loop climbs one parent at a time and overwrites topView at each FrameLayout it
        // passes, so the last one kept is the outermost. It stops when a parent is not a View,
        // which happens at the root of the window.
        while (findviewgroup != null) {
            ViewParent parent = findviewgroup.getParent();

            if (parent instanceof View) {
                findviewgroup = (View) parent;
            } else {
                findviewgroup = null;
            }
            if (parent instanceof FrameLayout) {
                topView = (FrameLayout) parent;
            }
        }
        return topView;
    }
}
