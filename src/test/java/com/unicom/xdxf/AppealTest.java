/*
 * Drives the appeal screens from app start through a signed-in home screen and checks both what
 * the screens show and what they send. Each test reaches its screens through module or
 * CommunityListener.click followed by next(), fills fields and taps buttons. It then reads the
 * matching request line from the shared log and asserts on its form fields. Photos are a file
 * copied into the app cache and handed to the album or camera intent, and uploadId reads the
 * upload's id back from its URL. complaintNeedsCommunity switches to its own MockWebServer to
 * change one reply between two taps.
 */
package com.unicom.xdxf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.unicom.xdxf.listener.CommunityListener;
import com.unicom.xdxf.view.communitywork.CompletedButNotCompletedActivity;
import com.unicom.xdxf.view.communitywork.ToBeAcceptedActivity;
import com.unicom.xdxf.view.communitywork.ToBeAcceptedSuccessActivity;
import com.unicom.xdxf.view.complaint.ComplaintActivity;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.jiesujiban.AppealCirculationActivity;
import com.unicom.xdxf.view.jiesujiban.AppealCirculationNext2JieDanActivity;
import com.unicom.xdxf.view.jiesujiban.AppealCirculationNextActivity;
import com.unicom.xdxf.view.jiesujiban.AppealCirculationSuccessActivity;
import com.unicom.xdxf.view.jiesujiban.ComlaintMyActivity;
import com.unicom.xdxf.view.jiesujiban.ComlaintMyEditActivity;
import com.unicom.xdxf.view.jiesujiban.ComlaintMyShowActivity;
import com.unicom.xdxf.view.jiesujiban.JIeSuJiBanActivity;
import com.unicom.xdxf.view.jiesujiban.ToBeAcceptedForCommunityAcceptanceActivity;
import com.unicom.xdxf.view.jiesujiban.ToBeAcceptedForCommunityAcceptanceNextActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 接诉即办: submit, track, take on, handle, confirm, accept and browse appeals. */
public class AppealTest extends AppTestBase {

    /** 社区 › 接诉即办 module (type from VIEW_71), photo from the album, saved as a draft. */
    @Test
    public void submitFixedTypeAppealWithAlbumPhoto() throws Exception {
        // Module 71 opens the appeal form, whose type label must show without the user choosing
        // one.
        Activity form = module(home(), "71");
        assertEquals(JIeSuJiBanActivity.class, form.getClass());
        assertTrue(texts(form).contains("物业服务"));
        // Waits until the form has asked for the community, so the submit below comes after that
        // request.
        request("GET /api/jiaruzhibudaiban_get_shequ");
        fill(form, R.id.editText36, "小区路灯损坏", R.id.editText34, "3号楼前的路灯坏了", R.id.editText3, "13912345678");
        // Opens the picker; answer() hands it the photo file as the result's data URI.
        form.findViewById(R.id.tianjiahuodongbtn).performClick();
        answer(form, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        // The upload must finish before submit, so that its id is in the attach field that is
        // sent.
        String id = uploadId();
        // textView40 saves a draft; the sent line carries status=0, against status=1 when the
        // camera test submits.
        form.findViewById(R.id.textView40).performClick();
        String sent = request("POST /api/jiesujiban_fabusuqiu");
        // Each check is a substring of the logged request line, e.g. "attach=" followed by the
        // upload id; the whole line is the failure message.
        assertTrue(sent, sent.contains("sqlx=3") && sent.contains("status=0") && sent.contains("attach=" + id)
                && sent.contains("title=小区路灯损坏") && sent.contains("community_id=101"));
        shows("诉求提交成功，请在我的投诉中查看进度");
    }

    /** The appeal form's checks, in order: title, content, contact, picture; nothing is sent. */
    @Test
    public void appealFormChecksInOrder() {
        Activity form = module(home(), "71");
        // Submit is pressed again after each field is filled, so each round moves one check
        // further.
        View submit = form.findViewById(R.id.textView36);
        String[] tips = {"请输入诉求标题", "请输入诉求内容", "请输入联系人和联系电话", "请上传诉求图片"};
        int[] fields = {R.id.editText36, R.id.editText34, R.id.editText3};
        // Four rounds for four tips but only three fields: after the contact is filled, the last
        // round still lacks a picture, and its tip must show.
        for (int i = 0; i < tips.length; i++) {
            submit.performClick();
            assertTrue(tips[i], dialogText().contains(tips[i]));
            if (i < fields.length) {
                fill(form, fields[i], "内容");
            }
        }
        // One looper pass gives a stray submit time to reach the log before the log is checked for
        // it.
        idle();
        // seen matches the whole line, so the trailing ".*" allows any query or body after the
        // path.
        assertTrue(!seen("POST /api/jiesujiban_fabusuqiu .*"));
    }

    /** 我的 › 我要诉求 (joined community) → choose a type, photo from the camera, submit. */
    @Test
    public void submitAppealChoosingTypeWithCameraPhoto() throws Exception {
        HomeActivity home = home();
        // The tab is switched on the screen object directly, not by a tap.
        home.switchTab(R.id.my);
        tap(home, "我要诉求");
        // The membership check must be sent before the form opens.
        request("GET /api/shifoujiaru");
        Activity form = next();
        assertEquals(ComplaintActivity.class, form.getClass());
        Spinner types = form.findViewById(R.id.spinner2);
        // The spinner's adapter is null until the types have loaded.
        await("types", () -> types.getAdapter() != null);
        // Index 1 picks the second type, which the assertion below expects to be sent as sqlx=2.
        types.setSelection(1);
        idle();
        fill(form, R.id.editText36, "路口红绿灯不亮", R.id.editText34, "雪都路口红绿灯坏了", R.id.editText3, "13912345678",
                R.id.zhuchiren, "张三");
        form.findViewById(R.id.button25).performClick();
        // The camera intent names, in EXTRA_OUTPUT, the file the app expects; the test writes the
        // photo there itself before answering.
        Intent camera = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.copy(photo().toPath(), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        // RESULT_OK with null data, as a camera that has written to EXTRA_OUTPUT replies.
        shadowOf(form).receiveResult(camera, Activity.RESULT_OK, null);
        // Six seconds of app time pass at once, so delayed work that follows the camera result can
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        String id = uploadId();
        form.findViewById(R.id.textView36).performClick();
        String sent = request("POST /api/jiesujiban_fabusuqiu");
        assertTrue(sent, sent.contains("sqlx=2") && sent.contains("status=1") && sent.contains("attach=" + id));
        shows("诉求提交成功，请在我的投诉中查看进度");
    }

    /** 我要诉求 guards: a countryside member → "请先加入社区"; no community found → "没找到社区", then back. */
    @Test
    public void complaintNeedsCommunity() throws Exception {
        HomeActivity home = home();
        home.switchTab(R.id.my);
        idle();
        // A one-element array lets the anonymous dispatcher read the value that the test changes
        // between the two taps.
        final String[] classtype = {"1"};
        // try-with-resources shuts this server down; stopServer only stops a server made by
        // serve().
        try (MockWebServer server = new MockWebServer()) {
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    String path = request.getPath();
                    // Picks the data array by path prefix: the membership check gets classtype,
                    // the type query gets one entry and every other path an empty list, all with
                    // status true.
                    String data = path.startsWith("/api/shifoujiaru") ? "[{\"classtype\":" + classtype[0] + "}]"
                            : path.startsWith("/api/jiesujiban_fenlei") ? "[{\"ID\":\"1\",\"name\":\"环境卫生\"}]" : "[]";
                    return new MockResponse().setBody("{\"status\":true,\"message\":\"成功\",\"data\":" + data + "}");
                }
            });
            // Only APP_URL_2 points here; requests sent to APP_URL still reach the shared
            // back-end.
            pointAt(server);
            tap(home, "我要诉求");
            shows("请先加入社区");
            // With classtype 1 no screen is started.
            assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

            // With classtype 2 the form opens, and the empty list it then gets leads to the 没找到社区
            // dialog.
            classtype[0] = "2";
            tap(home, "我要诉求");
            Activity form = next();
            assertEquals(ComplaintActivity.class, form.getClass());
            shows("没找到社区");
            tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
            // Confirming that dialog finishes the form.
            assertTrue(form.isFinishing());
        }
    }

    /** 我的诉求 tabs, a draft opens the editor and is submitted; another opens read-only. */
    @Test
    public void trackMyAppealsAndEditDraft() {
        Activity list = module(home(), "70");
        assertEquals(ComlaintMyActivity.class, list.getClass());
        assertEquals("全部|草稿|未完结|已完结", tabs(list));
        // The list query for community 101 must carry a status parameter.
        assertTrue(request("GET /api/jiesujiban_my/101").contains("status="));
        tapRow(list, "小区路灯损坏");
        Activity edit = next();
        assertEquals(ComlaintMyEditActivity.class, edit.getClass());
        await("draft", () -> texts(edit).contains("3号楼前的路灯坏了一周"));
        // The draft's attachments load by its attach id, the same id that is sent back below.
        request("GET /api/jiesujiban_file_list/7c0e3a52-1f4b-4d0a-9b6e-3001a0000001");
        edit.findViewById(R.id.textView36).performClick();
        String sent = request("POST /api/jiesujiban_fabusuqiu_edit");
        // The edit endpoint, not the create one, keeping the draft's id and its attachment id.
        assertTrue(sent, sent.contains("id=3001") && sent.contains("status=1") && sent.contains("sqlx=3")
                && sent.contains("attach=7c0e3a52-1f4b-4d0a-9b6e-3001a0000001"));
        shows("诉求提交成功，请在我的投诉中查看进度");

        // The list screen still exists, so it can be tapped again after the editor.
        tapRow(list, "垃圾清运不及时");
        Activity show = next();
        assertEquals(ComlaintMyShowActivity.class, show.getClass());
        await("detail", () -> texts(show).contains("小区路灯损坏"));
    }

    /** The community tab's "more" list → a task to take on → 接单 with its note checks. */
    @Test
    public void takeOnAppeal() {
        HomeActivity home = home();
        // The same listener as module(), with the "more" template and no tile id.
        CommunityListener.click(home, "template_unicom_class_more", null, "UNICOM_JSJB_MORE", "JISUJIBAN");
        Activity tasks = next();
        assertEquals(ToBeAcceptedActivity.class, tasks.getClass());
        tapRow(tasks, "楼道堆放杂物");
        Activity detail = next();
        assertEquals(AppealCirculationActivity.class, detail.getClass());
        // The action button's label follows the task's state; this task is still to be taken on.
        assertEquals("接单", ((TextView) detail.findViewById(R.id.textView65)).getText().toString());
        await("detail", () -> texts(detail).contains("5号楼2单元楼道堆满纸箱"));
        detail.findViewById(R.id.rightmenu).performClick();
        Activity take = next();
        assertEquals(AppealCirculationNext2JieDanActivity.class, take.getClass());
        // Pressed with nothing filled, so the note check shows.
        take.findViewById(R.id.button12).performClick();
        shows("请输入备注");
        ((RadioButton) take.findViewById(R.id.rb_error)).setChecked(true);
        // After rb_error is chosen, the same empty submit shows a different tip.
        take.findViewById(R.id.button12).performClick();
        shows("请输退办反馈");
        ((RadioButton) take.findViewById(R.id.rb_over)).setChecked(true);
        fill(take, R.id.editText934, "今天下午处理");
        // With rb_over chosen and the note filled, the third press sends.
        take.findViewById(R.id.button12).performClick();
        String sent = request("POST /api/jiesujiban_over/5a8f2c10-3002");
        // attach carries the signed-in user's nickname here, not an upload id.
        assertTrue(sent, sent.contains("status=1") && sent.contains("attach=张三") && sent.contains("comment=今天下午处理"));
        shows("处理成功");
    }

    /** A task in hand → 办理 with feedback and a photo of the result. */
    @Test
    public void handleAppealWithPhoto() throws Exception {
        // Same route as takeOnAppeal; this task is already taken on, so the button reads 办理.
        CommunityListener.click(home(), "template_unicom_class_more", null, "UNICOM_JSJB_MORE", "JISUJIBAN");
        Activity tasks = next();
        tapRow(tasks, "井盖缺失");
        Activity detail = next();
        assertEquals("办理", ((TextView) detail.findViewById(R.id.textView65)).getText().toString());
        detail.findViewById(R.id.rightmenu).performClick();
        Activity handle = next();
        assertEquals(AppealCirculationNextActivity.class, handle.getClass());
        // Empty feedback is checked first, then the missing picture.
        handle.findViewById(R.id.button12).performClick();
        shows("请输入办结反馈");
        fill(handle, R.id.editText934, "井盖已补装");
        handle.findViewById(R.id.button12).performClick();
        shows("请上传办结图片");
        handle.findViewById(R.id.button10).performClick();
        answer(handle, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));
        String id = uploadId();
        handle.findViewById(R.id.button12).performClick();
        // The path ends in the task's id from the list data.
        String sent = request("POST /api/jiesujiban_over/5a8f2c10-3004");
        assertTrue(sent, sent.contains("status=1") && sent.contains("attach=" + id) && sent.contains("comment=井盖已补装"));
        shows("处理成功");
    }

    /** 已受理诉求 › a handled appeal (status 5) › 确认: opinion and score checks, pass and fail. */
    @Test
    public void confirmAndScoreHandledAppeal() {
        Activity list = module(home(), "67");
        assertEquals(CompletedButNotCompletedActivity.class, list.getClass());
        assertEquals("全部|已办理未反馈|待确认", tabs(list));
        // The first tab's query carries status=0.
        assertTrue(request("GET /api/yishoulisuqiu").contains("status=0"));
        tapRow(list, "夜间施工噪音扰民");
        Activity detail = next();
        assertEquals("确认", ((TextView) detail.findViewById(R.id.textView65)).getText().toString());
        detail.findViewById(R.id.rightmenu).performClick();
        Activity confirm = next();
        assertEquals(AppealCirculationSuccessActivity.class, confirm.getClass());
        View submit = confirm.findViewById(R.id.button12);
        submit.performClick();
        shows("请输入处理意见");
        fill(confirm, R.id.editText34, "处理及时，居民满意");
        submit.performClick();
        // The score check shows while the seek bar has not been moved.
        shows("请设置分数");
        ((SeekBar) confirm.findViewById(R.id.seekBar)).setProgress(90);
        // The label beside the bar shows the progress with 分, e.g. 90 gives 90分.
        assertTrue(texts(confirm).contains("90分"));
        submit.performClick();
        String sent = request("POST /api/jisujiban_shenhe");
        assertTrue(sent, sent.contains("id=3005") && sent.contains("status=1") && sent.contains("score=90"));
        shows("【通过】操作处理成功");
        // Cleared so that the second send below is not matched by the first send's line.
        requests().clear();
        ((RadioButton) confirm.findViewById(R.id.rb_error)).setChecked(true);
        // Same screen with rb_error chosen: the send must carry status=2 and score 0, though the
        // bar still shows 90.
        submit.performClick();
        sent = request("POST /api/jisujiban_shenhe");
        assertTrue(sent, sent.contains("status=2") && sent.contains("score=0"));
        // Polled through dialogText, since the earlier 【通过】 dialog may still be the one showing.
        await("不通过 reply", () -> dialogText().contains("【不通过】操作处理成功"));
    }

    /** 待受理诉求 › an appeal › 受理: checks, then assigned to a co-building unit's person. */
    @Test
    public void acceptAndAssignPendingAppeal() {
        Activity list = module(home(), "69");
        assertEquals("全部待受理诉求", tabs(list));
        request("GET /api/jisujiban_daishouli");
        tapRow(list, "小区路灯损坏");
        Activity detail = next();
        assertEquals(ToBeAcceptedForCommunityAcceptanceActivity.class, detail.getClass());
        await("detail", () -> texts(detail).contains("待受理"));
        detail.findViewById(R.id.rightmenu).performClick();
        Activity accept = next();
        assertEquals(ToBeAcceptedForCommunityAcceptanceNextActivity.class, accept.getClass());
        // Opening the accept screen finishes the detail screen.
        assertTrue(detail.isFinishing());
        request("GET /api/shequbiebiao");
        await("persons", () -> texts(accept).contains("李四"));
        View submit = accept.findViewById(R.id.button5);
        submit.performClick();
        shows("请选择完成时限！");
        // Focusing the date field opens a DatePickerDialog, which is then taken as the latest
        // dialog.
        accept.findViewById(R.id.editText5).requestFocus();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 5 shows as 06 in the field.
        picker.updateDate(2024, 5, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-06-30", ((EditText) accept.findViewById(R.id.editText5)).getText().toString());
        submit.performClick();
        shows("请填写完成备注信息！");
        fill(accept, R.id.editText8, "6月底前修好");
        ((Spinner) accept.findViewById(R.id.spinner3)).setSelection(1);
        // Choosing the second unit type loads that unit's persons.
        request("GET /api/gongjiandanweifuzerenxinxi");
        await("unit person", () -> texts(accept).contains("赵六"));
        submit.performClick();
        String sent = request("POST /api/jiesujiban_weipai");
        // Every field of the assignment: ids from the back-end data, the picked deadline and the
        // note.
        assertTrue(sent, sent.contains("sqid=3001") && sent.contains("cjflx=1") && sent.contains("zrdw_id=401")
                && sent.contains("zrr_id=2101") && sent.contains("wcsj=2024-06-30") && sent.contains("wcbz=6月底前修好"));
        shows("受理成功");
    }

    /** An unreasonable appeal needs a description and is sent back with it. */
    @Test
    public void rejectUnreasonableAppeal() {
        Activity list = module(home(), "69");
        tapRow(list, "小区路灯损坏");
        next().findViewById(R.id.rightmenu).performClick();
        Activity accept = next();
        ((RadioButton) accept.findViewById(R.id.rb_no)).setChecked(true);
        // rb_no marks the appeal unreasonable, so submitting with an empty description shows the
        // tip.
        accept.findViewById(R.id.button5).performClick();
        shows("请输入不合理的描述内容");
        // Waits for the detail request and for every call to end before filling, so no late reply
        // arrives during the rest of the test.
        await("detail", () -> seen("GET /api/jiesujiban_show .*"));
        answered();
        fill(accept, R.id.editText9, "路灯属市政管理，不属社区");
        accept.findViewById(R.id.button5).performClick();
        String sent = request("POST /api/jiesujiban_weipai");
        assertTrue(sent, sent.contains("sqid=3001") && sent.contains("bjclyj=路灯属市政管理，不属社区"));
        shows("受理成功");
    }

    /** 已受理事项 by urgency: tabs, rows with their actions, the urgent tab's filter. */
    @Test
    public void browseAcceptedAppealsByUrgency() {
        Activity list = module(home(), "68");
        assertEquals(ToBeAcceptedSuccessActivity.class, list.getClass());
        assertEquals("全部|紧急诉求|一般诉求|跟踪诉求", tabs(list));
        // The all tab queries with an empty emergency value: the pattern needs "emergency="
        // followed by '&' or the end of the line.
        await("all tab", () -> seen("GET /api/jiesujiban_task .*[?&]emergency=(&.*)?"));
        // Each row shows its action label, 接单 for one task and 办理 for the other.
        await("rows", () -> texts(list).contains("楼道堆放杂物|") && texts(list).contains("接单")
                && texts(list).contains("井盖缺失|") && texts(list).contains("办理"));
        // No tab is tapped; the test expects the app itself to load the urgent tab's query with
        // emergency=0.
        await("urgent tab", () -> seen("GET /api/jiesujiban_task .*[?&]emergency=0(&.*)?"));
    }

    // ---- helpers ----

    /** The app from its start, with a known user of community 101, up to HOME. */
    private static HomeActivity home() {
        // The user must be stored before the app starts.
        signIn();
        // Granted up front, so the picker and camera screens open without a prompt.
        shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity starts the home screen on its own, and next() builds it.
        start(MainActivity.class);
        return (HomeActivity) next();
    }

    /** A module tile of the community tab, opened as its click opens it. */
    private static Activity module(Activity from, String id) {
        // The tile id is passed twice, once as the id and once as the event value.
        CommunityListener.click(from, "template_unicom_action_3", id, "UNICOM_EVENT", id);
        return next();
    }

    private static void fill(Activity screen, Object... idsAndTexts) {
        // Pairs of view id and text; each id must name an EditText, and an odd trailing id is
        // skipped.
        for (int i = 0; i + 1 < idsAndTexts.length; i += 2) {
            ((EditText) screen.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
    }

    /** Answers the other app (album or camera) that the screen started for a result. */
    private static void answer(Activity screen, int result, Intent data) {
        // Takes the next started intent, which must be the album or camera request, and answers it
        // with the given result.
        Intent asked = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(asked, result, data);
    }

    /** A picture in the phone's storage. */
    private static File photo() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "IMG_20240610.png");
        // Copied again on every call; REPLACE_EXISTING lets a test ask for the photo more than
        // once.
        Files.copy(Paths.get("stubs/server/data/file/head.png"), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    /** Waits for the picture's upload and returns the id the app gave it. */
    private static String uploadId() {
        String line = request("POST /api/jiesujiban_upload_imgs/");
        // Waits until the latest dialog is closed, before the id is read.
        await("the upload's answer", () -> !ShadowDialog.getLatestDialog().isShowing());
        answered();
        // split(" ")[1] is the path, and removing the endpoint prefix leaves the id, e.g.
        // "/api/jiesujiban_upload_imgs/abc" gives "abc".
        return line.split(" ")[1].substring("/api/jiesujiban_upload_imgs/".length());
    }

    /** Whether the stand-in saw a request whose line matches the pattern. */
    private static boolean seen(String pattern) {
        // String.matches needs the whole line to match, hence the trailing ".*" in the callers'
        // patterns.
        return requests().stream().anyMatch(line -> line.matches(pattern));
    }

    private static String tabs(Activity screen) {
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Titles joined with '|' and no separator before the first, e.g. "全部|草稿".
            out.append(i == 0 ? "" : "|").append(tabs.getTabAt(i).getText());
        }
        return out.toString();
    }
}
