/*
 * Robolectric tests that drive the account screens end to end. Each test starts a screen, types
 * into fields and clicks buttons. It then checks the requests the app sent, the screen or intent
 * that follows, the dialog or toast text shown and the user stored through SysData. The shared
 * helpers come from AppTestBase. The private helpers here open the 我的 tab, answer permission
 * prompts, pause in real time and read the reset screen's dialog message.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import com.unicom.xdxf.application.Permissions;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.my.UserInfoActivity;
import com.unicom.xdxf.view.sys.SysForgetActivity;
import com.unicom.xdxf.view.sys.SysInActivity;
import com.unicom.xdxf.view.sys.SysRegisterActivity;
import com.unicom.xdxf.view.sys.SysRegisterNextActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Log in, register, reset the password, profile, avatar and the demo account switch. */
public class AccountTest extends AppTestBase {

    /** A new process starts without the cached user of an earlier test. */
    @Before
    public void freshProcess() {
        // SYSUSER is reached through the class, so it is static. It would otherwise carry a
        // signed-in user from one test into the next within the same JVM.
        Context.SYSUSER.clear();
    }

    @Test
    public void logInWithAccountAndPasswordOpensHome() {
        // The test starts at the splash, and the login screen is the next activity the splash
        // opens.
        start(MainActivity.class);
        Activity login = next();
        type(login, R.id.editText, "13912345678");
        type(login, R.id.editText2, "Xdxf2024");
        login.findViewById(R.id.button).performClick();
        String sent = request("POST /api/login");
        // The form body must contain both fields. On failure the assertion message shows the whole
        // sent request.
        assertTrue(sent, sent.contains("account=13912345678") && sent.contains("password=Xdxf2024"));
        // The token from the login response must appear on the follow-up requests for user info
        // and navigation.
        request("GET /api/userinfo ?token=3f9c2a7e5b8d4c1fa6e0b9d7c2a1f4e8");
        request("GET /api/navigation ?token=3f9c2a7e5b8d4c1fa6e0b9d7c2a1f4e8");
        assertEquals(HomeActivity.class.getName(), nextIntent().getComponent().getClassName());
        // The push registration is checked by polling the recorded requests, because it arrives
        // asynchronously after HOME opens.
        await("device id sent", () -> requests().stream().anyMatch(l -> l.startsWith("POST /api/push_create") && l.contains("account=13912345678")));
        // The views loaded by the splash are not counted again: HOME opens once.
        for (int i = 1; i <= 5; i++) {
            request("GET /api/view/" + i + " ?token=3f9c2a7e5b8d4c1fa6e0b9d7c2a1f4e8");
        }
        // Ten rounds of a real 50 ms sleep followed by main-looper idling give background work
        // time to post results. After that, no further activity may have been started.
        for (int i = 0; i < 10; i++) {
            sleep(50);
            idle();
        }
        // null means nothing was launched after the HOME intent checked above.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The stored user must carry the profile fields from the user-info response.
        Cuser user = new SysData().User(login);
        assertEquals("1001", user.getId());
        assertEquals("13912345678", user.getPhone());
        assertEquals("雪都社区第一党支部", user.getOrginName());
        assertEquals("党员", user.getBranch());
    }

    @Test
    public void logInRefusesShortInputAndReportsServerAndNetworkErrors() throws Exception {
        Activity login = start(SysInActivity.class);
        // A two-character account fails the local check, so no login request is sent.
        type(login, R.id.editText, "ab");
        type(login, R.id.editText2, "Xdxf2024");
        login.findViewById(R.id.button).performClick();
        shows("请输入正确的用户名或密码");
        assertNoRequest("POST /api/login");

        // The enqueued response reports a failed login. Its message must reach the dialog, and the
        // login screen must stay open.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"status\":false,\"message\":\"用户名或密码错误\"}"));
            server.start();
            pointAt(server);
            type(login, R.id.editText, "13912345678");
            login.findViewById(R.id.button).performClick();
            assertTrue(await("error", () -> dialogText().contains("用户名或密码错误")));
            assertFalse(login.isFinishing());
        }
        // The server is gone now.
        login.findViewById(R.id.button).performClick();
        // The closed server makes the next attempt fail at the network level, which produces the
        // network-failure text.
        assertTrue(await("no network", () -> dialogText().contains("网络链接失败，请稍后再试！")));
    }

    @Test
    public void registerWithAnSmsCodeInTwoSteps() {
        Activity login = start(SysInActivity.class);
        // textView6 on the login screen opens registration.
        login.findViewById(R.id.textView6).performClick();
        Activity register = next();
        assertEquals(SysRegisterActivity.class, register.getClass());
        type(register, R.id.shoujihao, "13912345678");
        register.findViewById(R.id.button8).performClick();
        assertTrue(request("POST /api/zhuce_sms").contains("mobile=13912345678"));
        Button codeButton = register.findViewById(R.id.button8);
        await("code button locked", () -> !codeButton.isEnabled());
        // The code button stays locked after 290 s of looper time and is unlocked with its
        // original label after 11 s more, 301 s in all. So the countdown ends between 290 and 301
        // seconds.
        shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(290));
        assertFalse(codeButton.isEnabled());
        shadowOf(register.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        type(register, R.id.yanzhengma, "6688");
        type(register, R.id.mima, "Xdxf2024");
        type(register, R.id.mima2, "Xdxf2024");
        register.findViewById(R.id.button7).performClick();
        // The key from the check response is passed to the next screen as its "data" extra.
        assertTrue(request("POST /api/zhuce_reg_check").contains("key=a7c3e9f1"));
        Activity details = next();
        assertEquals(SysRegisterNextActivity.class, details.getClass());
        assertEquals("a7c3e9f1", details.getIntent().getStringExtra("data"));
        type(details, R.id.xingming, "李四");
        type(details, R.id.shengri, "1990-05-01");
        details.findViewById(R.id.button7).performClick();
        // The final request combines fields from both screens: name and birthday from the second,
        // and code, phone and password from the first. The trailing space keeps this path apart
        // from POST /api/zhuce_reg_check, which shares its prefix.
        String sent = request("POST /api/zhuce_reg ");
        assertTrue(sent, sent.contains("name=李四") && sent.contains("birth=1990-05-01") && sent.contains("code=6688")
                && sent.contains("mobile=13912345678") && sent.contains("passwd=Xdxf2024"));
        shows("注册成功");
        assertTrue(dialogText(), dialogText().contains("去登录！"));
    }

    @Test
    public void registerChecksItsFields() {
        Activity register = open(start(SysInActivity.class), "REGISTER");
        // A seven-digit number is refused before any SMS request is sent.
        type(register, R.id.shoujihao, "1391234");
        register.findViewById(R.id.button8).performClick();
        shows("提示信息");
        assertNoRequest("POST /api/zhuce_sms");

        // The toasts follow the order and texts of ValidationUtils.check_sys_register: phone,
        // code, password strength, then the repeat. Fixing one field reveals the next message.
        register.findViewById(R.id.button7).performClick();
        assertEquals("请输入正确的手机号", toast());
        type(register, R.id.shoujihao, "13912345678");
        register.findViewById(R.id.button7).performClick();
        assertEquals("请输入验证码", toast());
        type(register, R.id.yanzhengma, "6688");
        // An all lower case password lacks an upper case letter, so it fails the strength rule.
        type(register, R.id.mima, "xdxf2024");
        register.findViewById(R.id.button7).performClick();
        assertEquals("密码长度为6-20位，同时包含大小写字母和数字", toast());
        type(register, R.id.mima, "Xdxf2024");
        type(register, R.id.mima2, "Xdxf2025");
        register.findViewById(R.id.button7).performClick();
        assertEquals("两次密码不一致", toast());
        assertNoRequest("POST /api/zhuce_reg_check");

        // The second screen is opened directly with the extras the first screen would pass. Its
        // checks show dialogs, the name before the birthday.
        Activity details = open(register, "REGISTER_NEXT", "phone", "13912345678", "passwd", "Xdxf2024", "yzm", "6688", "data", "a7c3e9f1");
        details.findViewById(R.id.button7).performClick();
        shows("姓名不允许为空");
        type(details, R.id.xingming, "李四");
        details.findViewById(R.id.button7).performClick();
        shows("生日不允许为空！");
        assertNoRequest("POST /api/zhuce_reg ");
    }

    @Test
    public void resetAForgottenPassword() {
        Activity login = start(SysInActivity.class);
        // textView7 on the login screen opens the forgotten-password screen.
        login.findViewById(R.id.textView7).performClick();
        Activity forget = next();
        assertEquals(SysForgetActivity.class, forget.getClass());
        type(forget, R.id.shoujihao, "13912345678");
        forget.findViewById(R.id.button8).performClick();
        assertTrue(request("POST /api/forget_sms").contains("mobile=13912345678"));
        await("code button locked", () -> !forget.findViewById(R.id.button8).isEnabled());
        type(forget, R.id.yanzhengma, "5521");
        type(forget, R.id.mima, "Xdxf2025");
        type(forget, R.id.mima2, "Xdxf2025");
        forget.findViewById(R.id.button7).performClick();
        String sent = request("POST /api/forget ");
        // The key in the reset request comes from the SMS response, not from anything typed.
        assertTrue(sent, sent.contains("key=b2d4f6a8") && sent.contains("code=5521") && sent.contains("passwd=Xdxf2025"));
        shows("恭喜密码重置成功！");
        press("立即登录");
        // Pressing 立即登录 on the success dialog closes the reset screen.
        assertTrue(forget.isFinishing());
    }

    @Test
    public void resetChecksItsFieldsInOrder() {
        Activity forget = open(start(SysInActivity.class), "FORGET");
        type(forget, R.id.shoujihao, "1391234");
        forget.findViewById(R.id.button8).performClick();
        shows("请输入正确的手机号");
        assertNoRequest("POST /api/forget_sms");

        // This screen checks in a different order from registration: the code, the password
        // strength, the phone, the repeat, and last whether a code was actually requested.
        assertEquals("请输入验证码", submit(forget));
        type(forget, R.id.yanzhengma, "5521");
        type(forget, R.id.mima, "Xd1");
        assertEquals("密码长度为6-20位，同时包含大小写字母和数字", submit(forget));
        type(forget, R.id.mima, "Xdxf2025");
        type(forget, R.id.mima2, "Xdxf2026");
        // With the code and a strong password present, the short phone number is reported only
        // now.
        assertEquals("请输入正确的手机号", submit(forget));
        type(forget, R.id.shoujihao, "13912345678");
        assertEquals("两次密码不一致", submit(forget));
        // Matching but weak passwords still fail the strength rule, so a match alone does not
        // pass.
        type(forget, R.id.mima, "xdxf2026");
        type(forget, R.id.mima2, "xdxf2026");
        assertEquals("密码长度为6-20位，同时包含大小写字母和数字", submit(forget));
        type(forget, R.id.mima, "Xdxf2026");
        type(forget, R.id.mima2, "Xdxf2026");
        // Every field is valid, but this test never sent an SMS. The screen demands a requested
        // code first, and no reset request goes out.
        assertEquals("请先获取验证码！", submit(forget));
        assertNoRequest("POST /api/forget ");
    }

    @Test
    public void editMyProfileReloadsTheHeader() {
        signIn();
        HomeActivity home = myTab();
        // ll_user opens the profile. The captured intent is built into a real activity below, so
        // its result can be fed back to HOME.
        home.findViewById(R.id.ll_user).performClick();
        Intent open = nextIntent();
        UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, open).setup().get();
        assertEquals("张三", ((TextView) info.findViewById(R.id.xingming)).getText().toString());
        assertTrue(((RadioButton) info.findViewById(R.id.dangyuan)).isChecked());
        type(info, R.id.xingming, "张晓明");
        ((RadioButton) info.findViewById(R.id.nv)).setChecked(true);
        ((RadioButton) info.findViewById(R.id.quanzhong)).setChecked(true);
        // Earlier traffic is dropped, so the next request check sees only the save.
        requests().clear();
        info.findViewById(R.id.button7).performClick();
        String sent = request("POST /api/userinfo");
        // Checking nv yields sex=2 and checking quanzhong yields political=群众 in the form. The
        // token of the signed-in user goes along.
        assertTrue(sent, sent.contains("name=张晓明") && sent.contains("political=群众") && sent.contains("sex=2")
                && sent.contains("token=token-1001"));
        await("saved", info::isFinishing);
        // 700 is the result code the profile screen finishes with after a save. HOME receives it
        // below.
        assertEquals(700, shadowOf(info).getResultCode());
        assertEquals("2", new SysData().User(info).getSex());

        // Delivering the result by hand makes HOME fetch the user again and redraw its header.
        shadowOf(home).receiveResult(open, 700, shadowOf(info).getResultIntent());
        request("GET /api/userinfo");
        // The header is built as name(political). The expected name is the one the server returns,
        // not the typed one, shown with the updated status.
        await("header", () -> texts(home).contains("张三(群众)"));
    }

    @Test
    public void profileNeedsALoggedInUserAndNameAndBirthday() {
        Activity login = start(SysInActivity.class);
        // button2 on the login screen enters HOME without an account.
        login.findViewById(R.id.button2).performClick();
        HomeActivity home = (HomeActivity) next();
        home.switchTab(R.id.my);
        idle();
        home.findViewById(R.id.ll_user).performClick();
        // With no user signed in, the profile tap leads back to the login screen, and no id is
        // stored.
        assertEquals(SysInActivity.class.getName(), nextIntent().getComponent().getClassName());
        assertNull(new SysData().User(home).getId());

        signIn();
        // UESRINGO is the screen name passed to open to reach the profile directly.
        Activity info = open(start(SysInActivity.class), "UESRINGO");
        // A single space is refused as an empty name, so the name is trimmed before the check.
        type(info, R.id.xingming, " ");
        info.findViewById(R.id.button7).performClick();
        shows("姓名不允许为空！");
        type(info, R.id.xingming, "张三");
        type(info, R.id.shengri, "");
        info.findViewById(R.id.button7).performClick();
        shows("生日不允许为空！");
        assertNoRequest("POST /api/userinfo");
    }

    @Test
    public void changeMyAvatarThroughGalleryAndCrop() throws Exception {
        signIn();
        HomeActivity home = myTab();
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.ll_head).performClick();
        // Denying the requested permissions shows the toast and opens nothing.
        answerPermissions(home, PackageManager.PERMISSION_DENIED);
        assertEquals("请同意相关权限，否则功能无法使用", toast());

        // Allowed later in the system settings: the next tap opens the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Permissions.ScanCode);
        home.findViewById(R.id.ll_head).performClick();
        Intent pick = nextIntent();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // The gallery answers with a picture; the crop app then answers with the cropped file.
        File picture = new File(home.getCacheDir(), "picked.png");
        // A real PNG is copied in so the picked file has content for the crop step.
        Files.copy(Paths.get("stubs/server/data/file/head.png"), picture.toPath());
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = nextIntent();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        File cropped = new File(home.getExternalCacheDir(), "face-cache.jpg");
        // The crop output file must already be non-empty when the crop intent is sent.
        assertTrue(cropped.length() > 0);
        requests().clear();
        // The crop result passes the file Uri as the intent's action, since new Intent(String)
        // sets the action.
        shadow.receiveResult(crop, Activity.RESULT_OK, new Intent(Uri.fromFile(cropped).toString()));
        // The upload is multipart and carries the token as a query parameter. The user is fetched
        // again after the upload.
        assertTrue(request("POST /api/uploadheader").startsWith("POST /api/uploadheader ?token=token-1001 (multipart"));
        request("GET /api/userinfo ?token=token-1001");
    }

    @Test
    public void switchToADemoAccount() {
        signIn();
        HomeActivity home = myTab();
        home.findViewById(R.id.ll_switch).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // tv_jd_1 in the switch sheet picks a fixed demo account.
        sheet.findViewById(R.id.tv_jd_1).performClick();
        String sent = request("POST /api/login");
        // The login request must carry that demo account's credentials.
        assertTrue(sent, sent.contains("account=13000000002") && sent.contains("password=PASSWORD_PLACEHOLDER"));
        assertTrue(await("switched", () -> dialogText().contains("切换成功，切换后的账号是：13000000002")));
        assertEquals("13000000002", new SysData().User(home).getPhone());
        press("确定");
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Confirming restarts from the splash and kills the current process. ShadowProcess records
        // the kill instead of ending the test JVM.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    /** Splash with the stored user, then HOME and its 我的 tab. */
    private static HomeActivity myTab() {
        // A stored user must exist beforehand, from signIn. The tab switch triggers a user-info
        // request, which must arrive before the tab is used.
        start(MainActivity.class);
        HomeActivity home = (HomeActivity) next();
        home.switchTab(R.id.my);
        request("GET /api/userinfo");
        idle();
        return home;
    }

    /** The system's permission dialog answers the last request of the screen. */
    private static void answerPermissions(Activity activity, int answer) {
        // The permission request must be the next started intent. The same answer is applied to
        // every permission asked, and the result goes straight to the activity's callback.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, nextIntent().getAction());
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[asked.requestedPermissions.length];
        Arrays.fill(results, answer);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        idle();
    }

    private static void sleep(long millis) {
        try {
            // Real time passes here, unlike with looper idling, so background threads can
            // progress. An interrupt fails the test.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the reset screen's submit button and gives the text of the dialog it shows. */
    private static String submit(Activity forget) {
        forget.findViewById(R.id.button7).performClick();
        // The dialog text is split on '|' and the second part is returned, so the message must be
        // the second part. A text without '|' throws ArrayIndexOutOfBoundsException.
        String[] parts = dialogText().split("\\|");
        return parts[1];
    }
}
