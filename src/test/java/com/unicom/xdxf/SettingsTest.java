/*
 * Robolectric tests of the settings screen and of the screens it opens, plus the app's crash
 * handler. Most tests reach the screen through settings(phone), which stores a signed-in user with
 * that phone, clears the static navigation and view caches, starts MainActivity, switches HOME to
 * the 我的 tab and clicks the 系统设置 row. Each test then clicks a row or button and checks the screen
 * opened, the requests sent with their fields, and the dialogs and toasts shown. The field-check
 * tests open their screens straight from SysInActivity by key, and some build screens directly
 * with Robolectric to reach states the flow cannot. Setup clears the static cached user so each
 * test reads its user from storage.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.deverror.CrashHanlder;
import com.unicom.xdxf.view.development.CrashDialog;
import com.unicom.xdxf.view.feedback.FeedbackActivity;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.sys.ErrorActivity;
import com.unicom.xdxf.view.sys.SysInActivity;
import com.unicom.xdxf.view.sys.SysSetActivity;
import com.unicom.xdxf.view.sys.UpdatePasswordActivity;
import com.unicom.xdxf.view.sys.UpdatePhoneActivity;
import com.unicom.xdxf.view.sys.UpdatePhoneNextActivity;
import com.unicom.xdxf.activity.NetWorkingActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen (key 56 of the 我的 tab) and what it opens, and the crash report. */
public class SettingsTest extends AppTestBase {

    /** A new process starts without the cached user of an earlier test. */
    @Before
    public void freshProcess() {
        // SYSUSER is static and would otherwise carry the previous test's user, with its phone,
        // into this one.
        Context.SYSUSER.clear();
    }

    @Test
    public void changeMyPassword() {
        Activity settings = settings("13912345678");
        settings.findViewById(R.id.s2).performClick();
        Activity update = next();
        assertEquals(UpdatePasswordActivity.class, update.getClass());
        // On this screen the field with id phone holds the old password.
        type(update, R.id.phone, "Xdxf2023");
        type(update, R.id.mima, "Xdxf2024");
        type(update, R.id.mima2, "Xdxf2024");
        update.findViewById(R.id.button7).performClick();
        String sent = request("POST /api/update_password");
        assertTrue(sent, sent.contains("oldPasswd=Xdxf2023") && sent.contains("passwd=Xdxf2024")
                && sent.contains("reType=Xdxf2024") && sent.contains("token=token-1001"));
        shows("密码修改成功！");
        press("确定");
        // Confirming the success dialog must close the password screen.
        assertTrue(update.isFinishing());
    }

    @Test
    public void passwordChangeChecksItsFields() throws Exception {
        signIn();
        // Opening by key skips the settings flow; only the field checks are under test here.
        Activity update = open(start(SysInActivity.class), "UPDATE_PASSWORD");
        // The checks run in order: an empty old password fails first, then unequal new passwords,
        // then the rule on length and character classes, which the all-lowercase xdxf2025 fails.
        update.findViewById(R.id.button7).performClick();
        shows("请输入原密码！");
        type(update, R.id.phone, "Xdxf2023");
        type(update, R.id.mima, "Xdxf2024");
        type(update, R.id.mima2, "Xdxf2025");
        update.findViewById(R.id.button7).performClick();
        shows("两次密码不一致！");
        type(update, R.id.mima, "xdxf2025");
        type(update, R.id.mima2, "xdxf2025");
        update.findViewById(R.id.button7).performClick();
        shows("密码长度为6-20位，同时包含大小写字母和数字");
        // None of the three failed checks may reach the server.
        assertNoRequest("POST /api/update_password");

        // the server's refusal is shown and the loading dialog closes
        serve(Collections.singletonMap("/api/update_password", "{\"status\":false,\"message\":\"原密码错误\"}"));
        type(update, R.id.mima, "Xdxf2025");
        type(update, R.id.mima2, "Xdxf2025");
        update.findViewById(R.id.button7).performClick();
        // The latest dialog right after the click is the loading one, taken before the refusal
        // dialog appears.
        Dialog loading = ShadowDialog.getLatestDialog();
        shows("原密码错误");
        assertFalse(loading.isShowing());
    }

    @Test
    public void changeTheBoundPhoneWithCodesToTheOldAndTheNewPhone() {
        Activity settings = settings("13912345678");
        assertTrue(texts(settings).contains("修改手机号(13912345678)"));
        settings.findViewById(R.id.s1).performClick();
        Activity old = next();
        assertEquals(UpdatePhoneActivity.class, old.getClass());
        // The bound number is shown masked, keeping only its last four digits.
        assertEquals("***-****-5678", ((TextView) old.findViewById(R.id.shoujihao)).getText().toString());
        old.findViewById(R.id.button8).performClick();
        assertTrue(request("POST /api/update_push_code_old_phone").contains("token=token-1001"));
        // After a code is sent the code button stays disabled, which the wait observes.
        await("code button locked", () -> !old.findViewById(R.id.button8).isEnabled());
        type(old, R.id.yanzhengma, "3307");
        old.findViewById(R.id.button7).performClick();
        assertTrue(request("POST /api/check_old_phone").contains("code=3307"));

        // A correct code opens the second step and finishes the first.
        Activity fresh = next();
        assertEquals(UpdatePhoneNextActivity.class, fresh.getClass());
        assertTrue(old.isFinishing());
        type(fresh, R.id.shoujihao, "13698765432");
        fresh.findViewById(R.id.button8).performClick();
        String sent = request("POST /api/update_phone_new");
        // The key d8f0b2c4 is what the second step holds under the extra "data", as the next test
        // builds it; here it came from the old-phone check.
        assertTrue(sent, sent.contains("mobile=13698765432") && sent.contains("key=d8f0b2c4"));
        await("code button locked", () -> !fresh.findViewById(R.id.button8).isEnabled());
        type(fresh, R.id.yanzhengma, "4412");
        fresh.findViewById(R.id.button7).performClick();
        sent = request("POST /api/update_account");
        assertTrue(sent, sent.contains("mobile=13698765432") && sent.contains("code=4412"));
        await("done", fresh::isFinishing);
    }

    @Test
    public void phoneChangeChecksCodeAndNumber() {
        signIn();
        Activity old = open(start(SysInActivity.class), "UPDATE_PHONE");
        // Confirming before asking for a code is refused locally.
        old.findViewById(R.id.button7).performClick();
        shows("请先获取验证码！");
        assertNoRequest("POST /api/check_old_phone");

        // Built without the "data" extra, the second step has no key and refuses to send a code.
        Activity fresh = Robolectric.buildActivity(UpdatePhoneNextActivity.class).setup().get();
        fresh.findViewById(R.id.button8).performClick();
        shows("请求超时，返回上一步，重新操作。");
        assertNoRequest("POST /api/update_phone_new");

        Intent withKey = new Intent(old, UpdatePhoneNextActivity.class).putExtra("data", "d8f0b2c4");
        fresh = Robolectric.buildActivity(UpdatePhoneNextActivity.class, withKey).setup().get();
        // A seven-digit number still gets a code sent; the number is checked only when confirming.
        type(fresh, R.id.shoujihao, "1369876");
        fresh.findViewById(R.id.button8).performClick();
        request("POST /api/update_phone_new");
        // The lambda needs an effectively final copy, since fresh is reassigned above.
        Activity screen = fresh;
        await("code button locked", () -> !screen.findViewById(R.id.button8).isEnabled());
        fresh.findViewById(R.id.button7).performClick();
        shows("请输入正确的手机号！");
        assertNoRequest("POST /api/update_account");
    }

    @Test
    public void logOutDropsTheUserAndOpensLogin() {
        Activity settings = settings("13912345678");
        settings.findViewById(R.id.button11).performClick();
        shows("是否退出？");
        press("退出");
        // Logout must open the login screen with update set to "no", finish settings, empty both
        // static caches and leave no stored user id.
        Intent login = nextIntent();
        assertEquals(SysInActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("no", login.getStringExtra("update"));
        assertTrue(settings.isFinishing());
        assertTrue(Context.navigation.isEmpty());
        assertTrue(Context.viewui.isEmpty());
        assertNull(new SysData().User(settings).getId());
    }

    @Test
    public void clearTheCacheAndShowTheVersion() throws IOException {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // The 40960 bytes written make the shown cache size differ from 0.00M before clearing.
            out.write(new byte[40 * 1024]);
        }
        Activity settings = settings("13912345678");
        assertEquals("1.0.0", ((TextView) settings.findViewById(R.id.textView15)).getText().toString());
        TextView size = settings.findViewById(R.id.textView19);
        assertNotEquals("0.00M", size.getText().toString());
        settings.findViewById(R.id.s4).performClick();
        assertEquals("清理完成", toast());
        assertEquals("0.00M", size.getText().toString());
        assertFalse(cached.exists());
    }

    @Test
    public void runTheNetworkSelfCheck() {
        Activity settings = settings("13912345678");
        settings.findViewById(R.id.s6).performClick();
        Activity check = next();
        assertEquals(NetWorkingActivity.class, check.getClass());
        // The log is cleared so that the count below covers only this check's requests.
        requests().clear();
        check.findViewById(R.id.button6).performClick();
        TextView state = check.findViewById(R.id.textView80);
        await("check done", () -> "检验完成".contentEquals(state.getText()));
        assertEquals(100, ((ProgressBar) check.findViewById(R.id.progressBar3)).getProgress());
        assertTrue(check.findViewById(R.id.button6).isEnabled());
        assertTrue(((TextView) check.findViewById(R.id.editText18)).getText().toString().contains("检测成功"));
        // The self-check must send exactly 31 navigation requests.
        await("31 requests", () -> requests().stream().filter(l -> l.startsWith("GET /api/navigation")).count() == 31);
    }

    @Test
    public void errorLogIsForAdminsOnly() {
        Activity settings = settings("13912345678");
        // With 13912345678 the error-log row is hidden; with 13800000000 it shows.
        assertEquals(View.GONE, settings.findViewById(R.id.s7).getVisibility());

        settings = settings("13800000000");
        assertEquals(View.VISIBLE, settings.findViewById(R.id.s7).getVisibility());
        settings.findViewById(R.id.s7).performClick();
        Activity log = next();
        assertEquals(ErrorActivity.class, log.getClass());
        String sent = request("GET /api/app_error_list");
        assertTrue(sent, sent.contains("pageStart=0") && sent.contains("pageSize=10") && sent.contains("token=token-1001"));
        ListView list = log.findViewById(R.id.listview);
        // The first page holds two rows; loading more must ask for pageStart 1 and bring the list
        // to four.
        await("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        idle();
        String rows = texts(log);
        assertTrue(rows, rows.contains("13800000000") && rows.contains("2024-05-05 17:40:03") && rows.contains("SocketTimeoutException"));
        // The looper is run two seconds ahead before each load-more or refresh is triggered.
        shadowOf(log.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((SmartRefreshLayout) log.findViewById(R.id.refreshLayout)).autoLoadMore();
        await("page 1", () -> requests().stream().anyMatch(l -> l.startsWith("GET /api/app_error_list") && l.contains("pageStart=1")));
        await("more rows", () -> list.getAdapter().getCount() == 4);
        // a refresh starts again from the first page
        requests().clear();
        shadowOf(log.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ((SmartRefreshLayout) log.findViewById(R.id.refreshLayout)).autoRefresh();
        assertTrue(sent("GET /api/app_error_list", "pageStart=0"));
        // A refresh must ask for pageStart 0 and replace the list with the first page's two rows.
        await("the first page only", () -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void sendFeedback() {
        Activity settings = settings("13912345678");
        settings.findViewById(R.id.s3).performClick();
        Activity feedback = next();
        assertEquals(FeedbackActivity.class, feedback.getClass());
        feedback.findViewById(R.id.button7).performClick();
        shows("请输入您的意见");
        // The text is 101 copies of one character, one over the 100 limit.
        type(feedback, R.id.editText7, new String(new char[101]).replace('\0', '字'));
        feedback.findViewById(R.id.button7).performClick();
        shows(" 填写意见反馈最多100字");
        type(feedback, R.id.editText7, "希望增加党费缴纳提醒");
        feedback.findViewById(R.id.button7).performClick();
        String sent = request("POST /api/yijianfankui");
        assertTrue(sent, sent.contains("fknr=希望增加党费缴纳提醒") && sent.contains("token="));
        shows("反馈成功");
        press("确定");
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void crashReportUploadsAndRestartsTheApp() {
        Cuser user = signIn();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // The app has installed CrashHanlder as the default handler; the test keeps that object to
        // call it directly.
        assertTrue(handler instanceof CrashHanlder);
        // A crash inside the framework's message loop gives a toast and goes on to the handler that was there
        // before (the platform's, which ends the process); any other crash opens the report.
        List<Throwable> passedOn = new ArrayList<>();
        // A recorder is set as the default and init runs again, so the handler sees the recorder
        // as the handler to pass crashes on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn.add(e));
        CrashHanlder.getInstance().init(RuntimeEnvironment.getApplication());
        Throwable busy = new IllegalStateException("busy");
        // A stack whose top frame is ActivityThread.handleMessage marks the crash as one inside
        // the message loop.
        busy.setStackTrace(new StackTraceElement[]{new StackTraceElement("android.app.ActivityThread", "handleMessage", "ActivityThread.java", 2046)});
        handler.uncaughtException(Thread.currentThread(), busy);
        assertEquals("系统正在处理中，请不要频繁请求...", toast());
        assertEquals(Collections.singletonList(busy), passedOn);

        // The screen the handler opens in the new process, with the extras it puts.
        Intent crash = new Intent(RuntimeEnvironment.getApplication(), CrashDialog.class)
                .putExtra("error", "java.lang.NullPointerException\r\n\tat com.unicom.xdxf.view.my.MyFragment.upload(MyFragment.java:440)")
                .putExtra("phone", user.getPhone()).putExtra("token", user.getToken());
        Activity report = Robolectric.buildActivity(CrashDialog.class, crash).setup().get();
        // Opening the report sends it at once with the automatic description and the user's phone.
        String sent = request("POST /api/app_error");
        assertTrue(sent, sent.contains("描述：自动记载") && sent.contains("phone=13912345678"));
        requests().clear();
        type(report, R.id.editText7, "上传头像时闪退");
        // The counter shows 7 because the typed description has seven characters.
        assertEquals("7/100", ((TextView) report.findViewById(R.id.textView59)).getText().toString());
        report.findViewById(R.id.button7).performClick();
        assertTrue(request("POST /api/app_error").contains("描述：上传头像时闪退"));
        shows("上传成功，感谢您的支持！");
        press("确定");
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        // After the report is confirmed the app must queue MainActivity and kill its own process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** The user with this phone stored, splash, HOME, the 我的 tab and its 设置 row. */
    private static Activity settings(String phone) {
        Cuser user = signIn();
        // The phone is saved to storage so the settings screen and its admin-only row follow it.
        user.setPhone(phone);
        new SysData().updateUser(RuntimeEnvironment.getApplication(), user);
        // Both static caches are cleared so nothing from an earlier call or test is shown on this
        // HOME.
        Context.navigation.clear();
        Context.viewui.clear();
        start(MainActivity.class);
        HomeActivity home = (HomeActivity) next();
        home.switchTab(R.id.my);
        // The tab's rows must be laid out before the label can be found.
        idle();
        View row = find(home.getWindow().getDecorView(), "系统设置");
        ((View) row.getParent()).performClick();
        Activity settings = next();
        assertEquals(SysSetActivity.class, settings.getClass());
        return settings;
    }
}
