/*
 * Starts MainActivity, the splash, under Robolectric and follows where it goes: login with
 * update=no on a new install, login with update=yes after the permission grant when the server
 * reports a new major version, the title taken from the splash picture's address, and an error
 * dialog when the server can't be reached. Replies are set with serve before the start, and the
 * requests made are read back to check the calls the splash made.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.view.sys.SysInActivity;

import org.junit.Test;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash loads the view data, checks the version and routes to login (or to the update). */
public class StartTest extends AppTestBase {

    @Test
    public void splashRoutesNewInstallToLogin() {
        MainActivity splash = start(MainActivity.class);
        Activity login = next();
        assertEquals(SysInActivity.class, login.getClass());
        assertEquals("no", login.getIntent().getStringExtra("update"));
        assertTrue(texts(login).contains("游客登录"));
        assertTrue(splash.isFinishing());
        // Each of the three calls must have been made during the start.
        request("GET /api/view/22");
        request("GET /api/navigation");
        request("GET /api/url_check_version");
    }

    /** A new major version: the stored user is dropped, the permissions asked, then login runs the update. */
    @Test
    public void newMajorVersionAsksPermissionsThenUpdates() throws Exception {
        signIn();
        serve(Collections.singletonMap("/api/url_check_version",
                "{\"status\":true,\"message\":\"成功\",\"data\":{\"version\":\"V2.0.0\",\"url\":\"http://127.0.0.1:9/xdxf.apk\"}}"));
        MainActivity splash = start(MainActivity.class);
        await("the permission request", () -> shadowOf(splash).getLastRequestedPermission());
        // The stored user is gone before the permissions are answered.
        assertNull(new SysData().User(splash).getId());
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        // A new int[] is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every asked
        // permission counts as granted.
        int[] granted = new int[asked.length];
        splash.onRequestPermissionsResult(1, asked, granted);
        assertEquals("相关权限获取成功,开始更新", toast());
        Activity login = next();
        assertEquals("yes", login.getIntent().getStringExtra("update"));
        shows("发现新版本：V2.0.0");
    }

    /** The view data arrive once the splash is shown: the title in the picture's address shows, and the picture loads. */
    @Test
    public void splashShowsTheTitleAndLoadsThePicture() throws Exception {
        // The title rides in the picture address as a URL-encoded query value with bold tags; the
        // screen must show it with the tags stripped, 雪都先锋·冬训.
        String picture = Context.HTTP_URL.get("APP_URL") + "/file/splash.png?title=" + URLEncoder.encode("<b>雪都先锋</b>·冬训", "UTF-8");
        CountDownLatch shown = new CountDownLatch(1);
        serve(Collections.singletonMap("/api/view/22", "{\"status\":true,\"message\":\"成功\",\"data\":{\"id\":22,"
                + "\"moduleList\":[{\"id\":2201,\"img\":\"" + picture + "\",\"type\":\"picture\"}]}}"), "/api/view/22", shown);
        MainActivity splash = start(MainActivity.class);
        shown.countDown();
        TextView title = splash.findViewById(R.id.textView3);
        await("the title", () -> title.getText().toString().equals("雪都先锋·冬训"));
        request("GET /file/splash.png");
    }

    @Test
    public void unreachableServerEndsInNetworkError() {
        Context.HTTP_URL.put("APP_URL_2", "http://127.0.0.1:9");
        start(MainActivity.class);
        // The error dialog is expected only after 21 seconds of main-looper time have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        shows("网络链接失败，请检验手机网络再试");
    }
}
