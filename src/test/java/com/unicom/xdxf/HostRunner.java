/*
 * Launches MainActivity, then polls for each activity the app starts on its own and builds it with
 * the intent that started it, up to the number in the "screens" system property (default 4). After
 * each screen, and once more at the end, show prints the screen's class followed by every visible
 * non-empty text. If the latest dialog is still showing, its texts are added too.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's host here: starts the Application and MainActivity under Robolectric, follows the
 * screens the app opens by itself and prints each one's class and visible texts.
 * Run through tools/start.sh (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
public class HostRunner {

    @Test
    public void run() throws Exception {
        int screens = Integer.getInteger("screens", 4);
        Activity current = Robolectric.buildActivity(MainActivity.class).setup().get();
        show(current);
        for (int i = 0; i < screens; i++) {
            Intent next = null;
            // Each round sleeps 50 ms of real time and advances the main looper by 200 ms. After
            // 300 rounds (about 15 s real, 60 s looper time) with no new start, the chain counts
            // as ended.
            for (int waited = 0; next == null && waited < 300; waited++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            if (next == null) {
                break;
            }
            // The class is loaded by the component's name and built with the same intent, so the
            // new screen receives its extras.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            current = Robolectric.buildActivity(type, next).setup().get();
            show(current);
        }
        // A last second of looper time lets late responses render before the final print.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        show(current);
    }

    private static void show(Activity activity) {
        // Advancing the looper 500 ms first lets pending posts fill in the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            texts.append(" | dialog:");
            collect(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println("== " + activity.getClass().getName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false for a hidden view or one under a hidden ancestor, so a whole hidden
        // subtree is skipped.
        if (!view.isShown()) {
            return;
        }
        // Texts are appended depth-first in child order, each in brackets, e.g. " [a] [b]".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
