/*
 * Drives the party-branch screens under Robolectric and checks both what each screen shows and
 * what it sends. Screens are reached from the home screen's branch tab or built directly. Each
 * test signs in, clicks views or calls the map page's script bridge, then asserts on the next
 * started activity, the recorded request lines and the dialogs or toasts that answer. Location,
 * permissions and camera results are arranged through Robolectric shadows before the click that
 * needs them. The private helpers at the end share this setup: they supply a home screen or admin
 * list, fill the create form, feed a code through the scanner and read the organiser's QR code.
 */
package com.unicom.xdxf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.unicom.xdxf.listener.AdminBankchspaceListener;
import com.unicom.xdxf.unicomsdk.componentinstance.ALetaiJavascriptInterface;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.view.branchspace.BranchFillInActivity;
import com.unicom.xdxf.view.branchspace.BranchListShowActivity;
import com.unicom.xdxf.view.branchspace.BranchSurveyActivity;
import com.unicom.xdxf.view.branchspace.BranchspaceNewsActivity;
import com.unicom.xdxf.view.branchspace.BranckSelectActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyAddActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyAddSupportActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyDocumentaryActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyNoticeActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyOnlyShowActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyShowActivity;
import com.unicom.xdxf.view.branchspace.ThemePartySignStreamActivity;
import com.unicom.xdxf.view.browser.WebViewActivity;
import com.unicom.xdxf.view.browser.WebViewPartMapActivity;
import com.unicom.xdxf.view.home.HomeActivity;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Party branch: e-map, directory, joining, activities, sign-in, minutes, notices, news. */
public class BranchTest extends AppTestBase {

    /** The e-map's page opens the directory, which drills down to a branch's overview. */
    @Test
    public void eMapOpensDirectoryAndBranchOverview() {
        HomeActivity home = branchTab();
        ViewGroup menu = home.findViewById(R.id.rightmenu);
        // The right menu is filled only after the tab has loaded, so the click waits for a child;
        // child 0 is the e-map button.
        await("e-map button", () -> menu.getChildCount() > 0);
        menu.getChildAt(0).performClick();
        Activity map = next();
        assertEquals(WebViewPartMapActivity.class, map.getClass());
        assertTrue(texts(map).contains("党建电子地图"));
        // Calls the bridge as the page's JavaScript would, passing org 1001 and its name; the
        // directory then opens for that org, titled after it.
        page(map).openSelectZb("1001", "金山路街道党工委");
        Activity list = next();
        assertEquals(BranchListShowActivity.class, list.getClass());
        await("branch rows", () -> texts(list).contains("金山路社区党支部"));
        assertTrue(texts(list).contains("金山路街道党工委下级组织"));
        // The org id given to the bridge reaches the list request as orgId.
        assertTrue(request("GET /api/shenqingzhibu_list").contains("orgId=1001"));
        // Row 0 opens another directory of the same class with orginId 1001; row 1 opens the
        // overview, so the two rows take different paths.
        rowClick(list, 0);
        Activity lower = next();
        assertEquals(BranchListShowActivity.class, lower.getClass());
        assertEquals("1001", lower.getIntent().getStringExtra("orginId"));
        rowClick(list, 1);
        Activity survey = next();
        assertEquals(BranchSurveyActivity.class, survey.getClass());
        await("overview", () -> texts(survey).contains("现有党员36名"));
        // The overview is requested for branch 1002, and its detail link builds the survey URL
        // from the signed-in token and that same id.
        assertTrue(request("GET /api/zhibugaikuang_suolue").contains("orgnid=1002"));
        tap(survey, "查看详情");
        assertTrue(next().getIntent().getStringExtra("url").endsWith("/page/branch/survey.html?token=token-1001&orgid=1002"));
    }

    /** The map page's branch link opens the overview in its place; 返回 leaves the map page. */
    @Test
    public void mapPageBranchLinkAndBack() {
        HomeActivity home = branchTab();
        // The page URL is built from APP_URL_2 so it can be compared with the URL the WebView
        // loaded last.
        String url = Context.HTTP_URL.get("APP_URL_2") + "/page/tissue/map.html";
        Intent intent = new Intent(home, WebViewPartMapActivity.class).putExtra("url", url).putExtra("channelId", "2001");
        Activity map = Robolectric.buildActivity(WebViewPartMapActivity.class, intent).setup().get();
        // a link to another site leaves for the browser, away from the page's script bridge
        WebView web = map.findViewById(R.id.webview);
        // The last loaded URL still being the map page shows the outside link did not load in the
        // WebView; the ACTION_VIEW intent shows it was handed out instead.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://example.com/");
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());
        // Opening branch 1002 from the map finishes the map, so the overview replaces it rather
        // than stacking on it.
        page(map).openWzbItem("1002", "金山路社区党支部", "");
        assertEquals(BranchSurveyActivity.class, next().getClass());
        assertTrue(map.isFinishing());

        // A second map screen is built because the first is already finishing; leftmenu is the 返回
        // control.
        Activity again = Robolectric.buildActivity(WebViewPartMapActivity.class, intent).setup().get();
        again.findViewById(R.id.leftmenu).performClick();
        assertTrue(again.isFinishing());
    }

    /** Typing in the directory's search box searches by name; a search with no match opens the overview. */
    @Test
    public void directorySearch() throws Exception {
        HomeActivity home = branchTab();
        Intent intent = new Intent(home, BranchListShowActivity.class).putExtra("orginId", "1001").putExtra("title", "金山路街道党工委");
        Activity directory = Robolectric.buildActivity(BranchListShowActivity.class, intent).setup().get();
        // Consumes the directory's first load, and idling two seconds runs its delayed work before
        // the log is cleared, so later lookups see only search requests.
        request("GET /api/shenqingzhibu_list");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        requests().clear();
        ((EditText) directory.findViewById(R.id.editText3)).setText("  ");
        // Whitespace-only text is entered and idled first, so any search it started would come
        // before the named one.
        idle();
        ((EditText) directory.findViewById(R.id.editText3)).setText("金山");
        // the blank text started no search: the first one is the named one
        assertTrue(request("GET /api/shenqingzhibu_list").contains("orgname=金山"));
        // Lets the named search finish before the app is pointed at a different server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // This server answers once with an empty data array, so the next search finds nothing;
        // pointAt sends the app's requests to it.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"成功\",\"data\":[]}"));
        server.start();
        pointAt(server);
        ((EditText) directory.findViewById(R.id.editText3)).setText("无此支部");
        // The empty result opens the overview for the directory's own org 1001 and finishes the
        // directory.
        Intent overview = nextIntent();
        assertEquals(BranchSurveyActivity.class.getName(), overview.getComponent().getClassName());
        assertEquals("1001", overview.getStringExtra("orgid"));
        assertTrue(directory.isFinishing());
        server.shutdown();
    }

    /** A member without a branch picks one from the apply panel and sends an application. */
    @Test
    public void joinBranchFromApplyPanel() {
        // applyPanel swaps in a single module of empty type, which the branch tab shows as the
        // apply panel with button3.
        HomeActivity home = applyPanel("u2");
        assertTrue(texts(home).contains("申请加入党支部"));
        home.findViewById(R.id.button3).performClick();
        Activity select = next();
        assertEquals(BranckSelectActivity.class, select.getClass());
        await("branches", () -> texts(select).contains("金山路社区党支部"));
        // The select screen starts from the top level, orgId 1.
        assertTrue(request("GET /api/shenqingzhibu_list").contains("orgId=1"));
        // Row 1 is a branch and goes to the fill-in form; in joinBranchChecks row 0 goes down a
        // level instead.
        rowClick(select, 1);
        Activity fillIn = next();
        assertEquals(BranchFillInActivity.class, fillIn.getClass());
        ((EditText) fillIn.findViewById(R.id.editText7)).setText("本人志愿加入金山路社区党支部，参加组织生活。");
        fillIn.findViewById(R.id.button7).performClick();
        String sent = request("POST /api/shenqingzhibu_save");
        // Passing sent as the message prints the whole request line if a field is missing.
        assertTrue(sent, sent.contains("orgnId=1002") && sent.contains("applycont=本人志愿加入金山路社区党支部"));
        shows("申请成功！");
    }

    /** A guest is asked to log in; the directory goes down a level; the text needs at least 10 characters. */
    @Test
    public void joinBranchChecks() throws Exception {
        // As GUEST the click only shows a login prompt; a null next started activity proves
        // nothing was opened.
        HomeActivity guest = applyPanel("GUEST");
        guest.findViewById(R.id.button3).performClick();
        shows("请先登录，再选择加入党支部。");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        signIn("u2");
        // After signing in, the select screen is opened by its route name instead of repeating the
        // click.
        Activity select = open(guest, "JOIN_BRANCK", "orginId", "1");
        await("branches", () -> texts(select).contains("金山路街道党工委"));
        rowClick(select, 0);
        Activity lower = next();
        assertEquals(BranckSelectActivity.class, lower.getClass());
        assertEquals("1001", lower.getIntent().getStringExtra("orginId"));
        // Unlike the directory, the select screen finishes itself when it goes down a level.
        assertTrue(select.isFinishing());
        await("branches", () -> texts(lower).contains("金山路社区党支部"));
        rowClick(lower, 2);
        Activity fillIn = next();
        requests().clear();
        ((EditText) fillIn.findViewById(R.id.editText7)).setText("我要加入党支部。。");
        fillIn.findViewById(R.id.button7).performClick();
        shows("申请内容在10到500字之间！");
        // The pause gives a save request time to reach the log before sent checks that none was
        // made.
        Thread.sleep(300);
        assertFalse(sent("POST /api/shenqingzhibu_save"));
    }

    /** The 支部概况 tile opens the branch overview page with the user's token. */
    @Test
    public void surveyTileOpensOverviewPage() {
        HomeActivity home = branchTab();
        tap(home, "支部概况");
        Activity web = next();
        assertEquals(WebViewActivity.class, web.getClass());
        // orgid is empty here, while the overview reached from the directory appends 1002.
        assertEquals(Context.HTTP_URL.get("APP_URL_2") + "/page/branch/survey.html?token=token-1001&orgid=",
                web.getIntent().getStringExtra("url"));
    }

    /** A member opens an activity of one type, its attendance tabs and its sign-in record. */
    @Test
    public void activityListOpensDetailAndSignStream() {
        HomeActivity home = branchTab();
        tap(home, "主题党日");
        Activity list = next();
        assertEquals(ThemePartyActivity.class, list.getClass());
        await("activities", () -> texts(list).contains("重温入党誓词"));
        String sent = request("GET /api/zhutidangri");
        // The tile's list is queried with hdlx=1 and zzid=101, the user's org.
        assertTrue(sent, sent.contains("hdlx=1") && sent.contains("hyzt=1") && sent.contains("zzid=101"));
        // A plain member gets no create button: rightmenu is INVISIBLE here and VISIBLE in
        // adminList.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.rightmenu).getVisibility());
        rowClick(list, 0);
        Activity show = next();
        assertEquals(ThemePartyShowActivity.class, show.getClass());
        await("attendance", () -> texts(show).contains("已签到(2)"));
        assertTrue(texts(show).contains("未签到(1)"));
        assertTrue(texts(show).contains("金山路社区党群服务中心"));
        // button9, the location sign-in, is GONE for a member and VISIBLE in the organiser's view.
        assertEquals(View.GONE, show.findViewById(R.id.button9).getVisibility());
        show.findViewById(R.id.textView33).performClick();
        Activity stream = next();
        assertEquals(ThemePartySignStreamActivity.class, stream.getClass());
        await("sign stream", () -> texts(stream).contains("会议时间：2024-05-20 09:00至2024-05-20 11:00"));
        assertTrue(texts(stream).contains("13912345678"));
    }

    /** A branch admin creates an activity; the pickers fill the times; every field is required. */
    @Test
    public void adminCreatesActivity() throws Exception {
        HomeActivity home = branchTab();
        // Module 41 opens the 主题党日 list, while 42 opens the 三会一课 list, whose create button leads
        // to a different form.
        Activity list = adminList(home, "41");
        list.findViewById(R.id.rightmenu).performClick();
        Activity add = next();
        assertEquals(ThemePartyAddActivity.class, add.getClass());
        assertTrue(texts(add).contains("主题党日创建"));
        // Submitting the empty form must be refused before fillActivityForm fills it.
        add.findViewById(R.id.textView32).performClick();
        shows("必填项不允许为空！");
        fillActivityForm(add);
        add.findViewById(R.id.textView32).performClick();
        String sent = request("POST /api/create_zhutidangri");
        assertTrue(sent, sent.contains("hdlx=1") && sent.contains("hdmc=七一主题党日") && sent.contains("zzid=101")
                && sent.contains("hddd=党群服务中心"));
        shows("创建成功");
        // Runs after the success dialog, on the same form.
        refusedCreateClosesTheLoadingDialog(add);
    }

    /** 三会一课 has its own form, whose type list keeps the types below 5 and sends the chosen one. */
    @Test
    public void adminCreatesMeetingOfChosenType() throws Exception {
        HomeActivity home = branchTab();
        Activity list = adminList(home, "42");
        list.findViewById(R.id.rightmenu).performClick();
        Activity add = next();
        assertEquals(ThemePartyAddSupportActivity.class, add.getClass());
        Spinner types = add.findViewById(R.id.spinner4);
        await("types", () -> types.getAdapter() != null);
        // Four types are offered; position 3 is selected below and sent as hdlx=4.
        assertEquals(4, types.getAdapter().getCount());
        add.findViewById(R.id.textView32).performClick();
        shows("必填项不允许为空！");
        types.setSelection(3);
        idle();
        fillActivityForm(add);
        add.findViewById(R.id.textView32).performClick();
        String sent = request("POST /api/create_zhutidangri");
        assertTrue(sent, sent.contains("hdlx=4") && sent.contains("hdmc=七一主题党日"));
        shows("创建成功");
        refusedCreateClosesTheLoadingDialog(add);
    }

    /** The organiser's view shows the QR code and signs in with the phone's location. */
    @Test
    public void organiserSignsInByLocation() {
        HomeActivity home = branchTab();
        Activity list = adminList(home, "41");
        rowClick(list, 0);
        Activity show = next();
        // The organiser's controls appear only once the detail has loaded, so the wait is on
        // button9 turning VISIBLE.
        await("detail", () -> show.findViewById(R.id.button9).getVisibility() == View.VISIBLE);
        // The QR code is drawn as imageView32's background.
        assertNotNull(show.findViewById(R.id.imageView32).getBackground());
        // Must come before the click: it sets the GPS fix whose latitude 47.8446 and longitude
        // 88.1396 come back as cxwd and cxjd.
        locationOn(true);
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        show.findViewById(R.id.button9).performClick();
        shows("签到成功");
        String sent = request("POST /api/huodongqiandao");
        assertTrue(sent, sent.contains("zzshid=5001") && sent.contains("cxwd=47.8446") && sent.contains("cxjd=88.1396")
                && sent.contains("kssj=2024-05-20 09:00:00") && sent.contains("userid=13912345678"));
    }

    /** Location off asks to switch it on; a refused permission says so. */
    @Test
    public void locationSignInChecks() {
        HomeActivity home = branchTab();
        // Opened directly with jslx 0, the value adminList uses, which skips the list.
        Activity show = open(home, "THEME_PARTY_SHOW", "hdid", "5001", "title", "重温入党誓词", "jslx", "0");
        await("detail", () -> show.findViewById(R.id.button9).getVisibility() == View.VISIBLE);
        // With both providers off, the click shows a dialog whose 设置 button starts the system's
        // location settings.
        locationOn(false);
        show.findViewById(R.id.button9).performClick();
        shows("请您先发开手机定位功能");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "设置");
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(show).getNextStartedActivity().getAction());

        locationOn(true);
        show.findViewById(R.id.button9).performClick();
        // The test answers the request itself, with DENIED for each asked permission, which leads
        // to the toast.
        String[] asked = shadowOf(show).getLastRequestedPermission().requestedPermissions;
        show.onRequestPermissionsResult(shadowOf(show).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals("请同意相关权限，否则功能无法使用", toast());

        // no fix to be had: the sign-in fails without a request
        grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) show.getSystemService(android.content.Context.LOCATION_SERVICE);
        // Providers stay on and permission is granted, so only the fix is missing.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        show.findViewById(R.id.button9).performClick();
        shows("获取签到地址失败，签到失败");
        assertNoRequest("POST /api/huodongqiandao");
    }

    /** A member scans the organiser's QR code from 我的 › 扫码签到 and is signed in. */
    @Test
    public void scanSignInFromMyTab() throws Exception {
        HomeActivity home = branchTab();
        Activity organiser = open(home, "THEME_PARTY_SHOW", "hdid", "5001", "title", "重温入党誓词", "jslx", "0");
        await("QR code", () -> organiser.findViewById(R.id.imageView32).getBackground());
        // The code is read from the drawn bitmap, so the member's scan carries exactly what the
        // organiser's screen shows.
        String code = decodeQr(((BitmapDrawable) organiser.findViewById(R.id.imageView32).getBackground()).getBitmap());
        locationOn(true);
        // 扫码签到 lives on the 我的 tab, so the tab is switched and idled first.
        home.switchTab(R.id.my);
        idle();
        tap(home, "扫码签到");
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertTrue(Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.CAMERA));
        // Takes the permission screen off the queue so the next started activity read later is the
        // scanner.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // the system's permission screen
        grant(asked.requestedPermissions);
        // A new int array is all zeros, which equals PERMISSION_GRANTED for each entry.
        int[] granted = new int[asked.requestedPermissions.length];
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        Activity capture = scanned(home, code);
        // The scanner finishes itself after handing back its result.
        assertTrue(capture.isFinishing());
        shows("签到成功");
        String sent = request("POST /api/huodongqiandao");
        // The scanned sign-in sends the end time as jssj, where the location sign-in sent the
        // start time as kssj.
        assertTrue(sent, sent.contains("zzshid=5001") && sent.contains("hdqdzt=1") && sent.contains("jssj=2024-05-20 11:00:00"));
    }

    /** A community code signs in to the community service; other codes are not recognised; no fix, no sign-in. */
    @Test
    public void scanSignInChecks() {
        HomeActivity home = branchTab();
        locationOn(true);
        // Granting camera and location up front lets each scan go straight to the scanner without
        // a permission request.
        grant(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        home.switchTab(R.id.my);
        idle();
        // A community code posts to the community sign-in endpoint, with activityid 101 sent as
        // orgnid.
        scan(home, "{\"type\":\"community\",\"activityid\":\"101\"}");
        shows("社区提示：|签到成功");
        assertTrue(request("POST /api/sqfw_shequfuwuqiandao").contains("orgnid=101"));

        // A bare URL and JSON without a type are both refused; the reset makes getLatestDialog
        // return this scan's AlertDialog.
        for (String code : new String[]{"http://", "{\"activityid\":\"5001\"}"}) {
            ShadowDialog.reset();
            scan(home, code);
            AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("无法识别", shadowOf(alert).getMessage().toString());
        }
        ShadowDialog.reset();
        // Text that is not JSON is refused too, checked through shows rather than the dialog's
        // message.
        scan(home, "活动签到 type=activity&activityid=5001");
        shows("无法识别");

        LocationManager manager = (LocationManager) home.getSystemService(android.content.Context.LOCATION_SERVICE);
        // With no fix, an activity code fails with 定位失败 instead of posting.
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        scan(home, "{\"type\":\"activity\",\"activityid\":\"5001\",\"hdqdzt\":\"1\"}");
        shows("签到失败：定位失败");
    }

    /** The organiser records the minutes with a photo taken by the camera. */
    @Test
    public void minutesWithPhoto() throws Exception {
        HomeActivity home = branchTab();
        Activity show = open(home, "THEME_PARTY_SHOW", "hdid", "5001", "title", "重温入党誓词", "jslx", "0");
        await("detail", () -> texts(show).contains("金山路社区党群服务中心"));
        // textView32 on the detail opens the minutes screen.
        show.findViewById(R.id.textView32).performClick();
        Activity minutes = next();
        assertEquals(ThemePartyDocumentaryActivity.class, minutes.getClass());
        // The minutes screen loads its attendance, so the wait is for the field to read 3.
        await("attendance", () -> "3".equals(((TextView) minutes.findViewById(R.id.yingdaorenshu)).getText().toString()));
        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The button starts the camera with an output Uri; the test writes a small file to that
        // path in the camera's place.
        minutes.findViewById(R.id.tianjiahuodongbtn).performClick();
        Intent camera = shadowOf(minutes).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (FileOutputStream out = new FileOutputStream(new File(photo.getPath()))) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // The file exists before the result arrives, so the app has a photo to upload; six idle
        // seconds let the upload run.
        shadowOf(minutes).receiveResult(camera, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(request("POST /api/huiyijishi_upload_file").contains("multipart"));
        // Waiting for the loading dialog to close ensures the uploaded path /file/jishi/5001.jpg
        // is stored before the form is sent.
        await("upload answered", () -> !ShadowDialog.getLatestDialog().isShowing());
        answered();
        ((EditText) minutes.findViewById(R.id.zhuchiren)).setText("李明");
        ((EditText) minutes.findViewById(R.id.editText345)).setText("全体党员重温入党誓词并交流体会。");
        minutes.findViewById(R.id.textView32).performClick();
        String sent = request("POST /api/create_huiyijishi");
        assertTrue(sent, sent.contains("zzshid=5001") && sent.contains("fileNamePath=/file/jishi/5001.jpg") && sent.contains("zcrname=李明"));
        shows("创建成功");
    }

    /** Minutes need host, photo and text; a missing camera says so; held minutes are read-only. */
    @Test
    public void minutesChecks() {
        HomeActivity home = branchTab();
        Activity minutes = open(home, "THEME_PARTY_DOCUMENTARY", "hdid", "5001", "jslx", "0", "huiyileibie", "主题党日",
                "huiyizhuti", "重温入党誓词", "huiyishijian", "2024-05-20 09:00~11:00", "huiyididian", "金山路社区党群服务中心",
                "huiyineirong", "重温入党誓词");
        await("attendance", () -> "3".equals(((TextView) minutes.findViewById(R.id.yingdaorenshu)).getText().toString()));
        ((EditText) minutes.findViewById(R.id.zhuchiren)).setText("李明");
        ((EditText) minutes.findViewById(R.id.editText345)).setText("全体党员重温入党誓词。");
        // Host and text are filled but no photo was added, so the form is still refused.
        minutes.findViewById(R.id.textView32).performClick();
        shows("必填项不允许为空！");

        grant(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With checkActivities on, starting an intent that no activity handles throws, so opening
        // the camera fails and the app shows its toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        minutes.findViewById(R.id.tianjiahuodongbtn).performClick();
        assertEquals("相机打开失败，请稍后再试！", toast());

        // Activity 5002 already has minutes, so the screen shows them read-only: no submit and a
        // disabled host field.
        Activity held = open(home, "THEME_PARTY_DOCUMENTARY", "hdid", "5002", "jslx", "0", "huiyileibie", "主题党日",
                "huiyizhuti", "学习新修订的党章", "huiyishijian", "2024-04-18 15:00~17:00", "huiyididian", "金山路社区党群服务中心",
                "huiyineirong", "学习党章");
        await("held minutes", () -> texts(held).contains("李明领学党章"));
        assertEquals(View.INVISIBLE, held.findViewById(R.id.textView32).getVisibility());
        assertFalse(held.findViewById(R.id.zhuchiren).isEnabled());
    }

    /** The notice list opens an activity; a pushed notice opens the same screen. */
    @Test
    public void noticesOpenActivityAndPush() {
        HomeActivity home = branchTab();
        tap(home, "活动通知");
        Activity notices = next();
        assertEquals(ThemePartyNoticeActivity.class, notices.getClass());
        await("notices", () -> texts(notices).contains("学习新修订的党章"));
        String sent = request("GET /api/zhutidangri");
        // The notice list is queried with an empty hdlx, unlike the tile's hdlx=1.
        assertTrue(sent, sent.contains("hdlx=") && sent.contains("zzid=101"));
        rowClick(notices, 1);
        Activity show = next();
        assertEquals(ThemePartyOnlyShowActivity.class, show.getClass());
        await("detail", () -> texts(show).contains("逐章学习新修订的党章"));

        // A push brings its data as one JSON string under extraMap instead of separate extras;
        // hdid 5001 in it loads the same detail.
        Intent push = new Intent(home, ThemePartyOnlyShowActivity.class)
                .putExtra("extraMap", "{\"hdid\":\"5001\",\"title\":\"活动通知\"}");
        Activity pushed = Robolectric.buildActivity(ThemePartyOnlyShowActivity.class, push).setup().get();
        await("pushed detail", () -> texts(pushed).contains("全体党员面对党旗重温入党誓词"));
    }

    /** A member reads the 学习园地 column; opening an article records the read. */
    @Test
    public void learningColumnOpensArticleAndLogsRead() {
        HomeActivity home = branchTab();
        tap(home, "学习园地");
        Activity news = next();
        assertEquals(BranchspaceNewsActivity.class, news.getClass());
        await("articles", () -> texts(news).contains("学习园地：党员学习笔记摘编"));
        // The column is listed with classes=xxyd, and the read log carries the article id 7001 as
        // param.
        assertTrue(request("GET /api/zhibu_list_news").contains("classes=xxyd"));
        assertEquals(View.INVISIBLE, news.findViewById(R.id.rightmenu).getVisibility());
        rowClick(news, 0);
        Activity web = next();
        assertEquals(WebViewActivity.class, web.getClass());
        // The article URL carries the token under tk, not under token as the survey URL does.
        assertEquals(Context.HTTP_URL.get("APP_URL_2") + "/page/news/item.html?tk=token-1001&id=7001", web.getIntent().getStringExtra("url"));
        assertTrue(request("GET /api/new_log_xxyd").contains("param=7001"));
    }

    // ---- helpers ----

    private static HomeActivity home() {
        // MainActivity hands over to HomeActivity, which is read as the next started activity.
        start(MainActivity.class);
        return (HomeActivity) next();
    }

    private static HomeActivity branchTab() {
        signIn();
        HomeActivity home = home();
        // Idling after the switch lets the tab load its content before tests look for it.
        home.switchTab(R.id.branchspace);
        idle();
        return home;
    }

    /** The branch tab as the server shows it to a user with no branch: one module, pid 0, no type. */
    private static HomeActivity applyPanel(String user) {
        // The user is signed in before the home screen starts, so home runs as that user.
        signIn(user);
        HomeActivity home = home();
        ViewModel.DataBean.ModuleListBean apply = new ViewModel.DataBean.ModuleListBean();
        apply.setType("");
        // The NAV_2_VIEW model is changed before the tab is switched, so the tab is built from the
        // single module.
        Context.viewui.get("NAV_2_VIEW").getData().setModuleList(Collections.singletonList(apply));
        home.switchTab(R.id.branchspace);
        idle();
        return home;
    }

    /** The admin space's activity tile for module id (AdminBankchspaceListener, jslx=0). */
    private static Activity adminList(Activity from, String id) {
        // Calls the listener directly with the module id; the VISIBLE rightmenu check below
        // confirms the admin view.
        AdminBankchspaceListener.click(from, "template_unicom_action_4", id, "UNICOM_EVENT", "");
        Activity list = next();
        assertEquals(ThemePartyActivity.class, list.getClass());
        await("activities", () -> texts(list).contains("重温入党誓词"));
        assertEquals(View.VISIBLE, list.findViewById(R.id.rightmenu).getVisibility());
        return list;
    }

    private static void fillActivityForm(Activity add) {
        ((EditText) add.findViewById(R.id.editText360)).setText("七一主题党日");
        ((EditText) add.findViewById(R.id.editText3)).setText("党群服务中心");
        ((EditText) add.findViewById(R.id.editText34)).setText("重温入党誓词，开展志愿服务。");
        // Each time field opens a date picker and then a time picker on focus; two confirmations
        // fill it as yyyy-MM-dd HH:mm:ss, which the regex checks.
        for (int id : new int[]{R.id.editText361, R.id.editText36}) {
            // The reset makes pickerOk find only pickers opened for this field.
            ShadowDialog.reset();
            EditText time = add.findViewById(id);
            time.requestFocus();
            pickerOk();
            pickerOk();
            assertTrue(time.getText().toString(), time.getText().toString().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
    }

    /** Whether the stand-in has seen a request starting with prefix since the log was cleared. */
    private static boolean sent(String prefix) {
        // Each logged line starts with method and path, such as "POST /api/...", so a prefix names
        // one endpoint.
        return requests().stream().anyMatch(line -> line.startsWith(prefix));
    }

    /** Confirms the date or time picker on screen. */
    private static void pickerOk() {
        // A dismissed or absent dialog yields null, so the wait goes on until a picker is showing.
        Dialog picker = await("a picker", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() ? dialog : null;
        });
        ((AlertDialog) picker).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Taps 扫码签到 on the 我的 tab, then scans code. */
    private static Activity scan(HomeActivity home, String code) {
        tap(home, "扫码签到");
        return scanned(home, code);
    }

    /** Types code into the scanner that the app opened and hands its result back. */
    private static Activity scanned(HomeActivity home, String code) {
        Activity capture = next();
        ((EditText) capture.findViewById(R.id.capture_content)).setText(code);
        capture.findViewById(R.id.capture_ok).performClick();
        // Passes the scanner's result code and intent to home, as the return from the scanner
        // would.
        shadowOf(home).receiveResult(capture.getIntent(), shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        idle();
        return capture;
    }

    /** Reads the QR code drawn on the screen (a whole, upright code, as the scanner's camera would frame it). */
    private static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Reads the pixels row by row, using the width as the stride.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // PURE_BARCODE tells the reader the image holds only the code, which is why the whole
        // upright bitmap is passed.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static void locationOn(boolean on) {
        // The application's LocationManager is the same service the activities get.
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        // Both providers are set, so a check of either one sees the same on or off state.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, on);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(47.8446);
        here.setLongitude(88.1396);
        // A current timestamp keeps the fix fresh.
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** A refused create shows the server's reason and closes the loading dialog. */
    private void refusedCreateClosesTheLoadingDialog(Activity add) throws Exception {
        // Dismissing the success dialog makes the dialog read after the click the loading one.
        ShadowDialog.getLatestDialog().dismiss();
        // The create endpoint now answers status false with a reason, which the screen must show
        // while hiding its loading dialog.
        serve(Collections.singletonMap("/api/create_zhutidangri", "{\"status\":false,\"message\":\"会议时间冲突\"}"));
        add.findViewById(R.id.textView32).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        shows("会议时间冲突");
        assertFalse(loading.isShowing());
    }

    private static void grant(String... permissions) {
        // Grants through the application shadow, so every activity sees the permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    private static ALetaiJavascriptInterface page(Activity map) {
        WebView web = map.findViewById(R.id.webview);
        // The map's bridge is registered as aletaiBrowser; the cast allows calling its methods
        // directly.
        return (ALetaiJavascriptInterface) shadowOf(web).getJavascriptInterface("aletaiBrowser");
    }

    private static void rowClick(Activity activity, int position) {
        ListView list = activity.findViewById(R.id.listview);
        // Clicks by position through the list's item click listener.
        shadowOf(list).performItemClick(position);
    }
}
