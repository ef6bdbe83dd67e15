package com.unicom.xdxf;

import android.app.Activity;
import android.os.Looper;

import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.view.sys.SysInActivity;

import org.junit.Test;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J1: the splash loads the view data, checks the version and routes a new install to login. */
public class StartTest extends AppTestBase {

    @Test
    public void splashRoutesNewInstallToLogin() {
        MainActivity splash = start(MainActivity.class);
        Activity login = next();
        assertEquals(SysInActivity.class, login.getClass());
        assertEquals("no", login.getIntent().getStringExtra("update"));
        assertTrue(texts(login).contains("游客登录"));
        assertTrue(splash.isFinishing());
        request("GET /api/view/22");
        request("GET /api/navigation");
        request("GET /api/url_check_version");
    }

    @Test
    public void unreachableServerEndsInNetworkError() {
        Context.HTTP_URL.put("APP_URL_2", "http://127.0.0.1:9");
        start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(dialogText().contains("网络链接失败，请检验手机网络再试"));
    }
}
