/*
 * Exercises the community service screens from the home of a signed-in admin: activity creation
 * and drafts, the task hall, task feedback and its review, post claiming, co-building units and
 * statistics. Screens are opened by module id or route name and are driven by tapping the texts a
 * user sees. Each step is checked against the request lines recorded for an endpoint and the
 * dialogs that answer. tapClickable, dialogWith and press search the view tree for exact text, so
 * tests rely on what is shown rather than on view ids. upload plays the gallery by answering the
 * pick intent with a bundled picture, then waits for the upload's loading dialog to close.
 */
package com.unicom.xdxf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.unicom.xdxf.view.community.ClaimPostActivity;
import com.unicom.xdxf.view.community.CommunityTaskExamineActivity;
import com.unicom.xdxf.view.community.CommunityTaskExamineNextActivity;
import com.unicom.xdxf.view.community.CommunityTaskFillInActivity;
import com.unicom.xdxf.view.community.CommunityTaskReceiveActivity;
import com.unicom.xdxf.view.communitywork.CoBuildingUnitsSelectActivity;
import com.unicom.xdxf.view.communitywork.edit.CommunityActivityManageEditActivity;
import com.unicom.xdxf.view.communitywork.from.CommunityActivityManageFromActivity;
import com.unicom.xdxf.view.communitywork.show.CommunityActivityManageShowActivity;
import com.unicom.xdxf.view.home.HomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Community service activities, tasks, feedback review, sign-ins and posts, co-building units, statistics. */
public class CommunityServiceTest extends AppTestBase {

    /** The admin creates an activity with a picture from the gallery; the form sends what was typed. */
    @Test
    public void adminCreatesActivityWithPicture() {
        // Module 249 is the activity management list.
        Activity manage = open(home(), "249");
        await("the activity list", () -> texts(manage).contains("社区环境清洁日"));
        tapClickable(manage, "创建");
        Activity form = next();
        assertEquals(CommunityActivityManageFromActivity.class, form.getClass());
        await("the post types", () -> texts(form).contains("清扫员"));
        type(form, R.id.editText360, "植树护绿");
        // Times are typed as yyyy/MM/dd HH:mm and sent unchanged as starttime.
        type(form, R.id.editText361, "2024/06/01 09:00");
        type(form, R.id.editText36, "2024/06/01 11:00");
        type(form, R.id.editText34, "雪都社区广场");
        type(form, R.id.editText341, "8");
        // 全部 selects every post type, which is sent as gwid=11,12,13.
        tapClickable(form, "全部");
        upload(form, R.id.uploadbtn, "POST /api/sqfw_chuangjianhuodong_shangchuantupian");
        form.findViewById(R.id.textView30).performClick();
        // Pressing OK！ on the success dialog closes the form, checked by isFinishing below.
        press(dialogWith("创建成功"), "OK！");
        // The trailing space keeps this prefix from matching the picture upload endpoint, whose
        // name starts the same way.
        String sent = request("POST /api/sqfw_chuangjianhuodong ");
        for (String field : new String[]{"hdbt=植树护绿", "hdlx=1", "starttime=2024/06/01 09:00", "hddd=雪都社区广场",
                "rwrs=8", "gwid=11,12,13", "hdzt=1"}) {
            assertTrue(sent, sent.contains(field));
        }
        assertTrue(form.isFinishing());
    }

    /** The create form's checks, in their order. */
    @Test
    public void createFormChecksInOrder() {
        // The route name VIEW_249_CREATE opens the form directly, without the list.
        Activity form = open(home(), "VIEW_249_CREATE");
        await("the post types", () -> texts(form).contains("清扫员"));
        int[] fields = {R.id.editText360, R.id.editText361, R.id.editText36, R.id.editText34, R.id.editText341};
        String[] tips = {"请输入活动标题", "请选择活动开始时间", "请选择活动结束时间", "请输入活动地址", "请输入任务人数"};
        // Each round submits, expects the tip for field i, then fills it, so tip i can appear only
        // once fields before i are filled, which proves the order.
        for (int i = 0; i < fields.length; i++) {
            form.findViewById(R.id.textView31).performClick();
            press(dialogWith(tips[i]), "确定");
            type(form, fields[i], "1");
        }
        form.findViewById(R.id.textView31).performClick();
        press(dialogWith("请选择岗位类别"), "确定");
        // One post type is enough for the post check, leaving the picture as the last one.
        tapClickable(form, "宣传员");
        form.findViewById(R.id.textView31).performClick();
        press(dialogWith("请上传活动图片"), "确定");
        // toString searches the whole log at once; the trailing space leaves picture uploads out.
        assertFalse(requests().toString().contains("POST /api/sqfw_chuangjianhuodong "));
    }

    /** A draft is published from its row; a draft row opens the edit form, another row the details. */
    @Test
    public void draftIsPublishedEditedOrShown() {
        Activity manage = open(home(), "249");
        await("the activity list", () -> texts(manage).contains("社区环境清洁日"));
        tapClickable(manage, "提交");
        // The draft is published by its id, 301, in the path.
        request("GET /api/sqfw_caogaofabu/301 ");
        press(dialogWith("发布成功"), "确定");

        // A draft row opens the edit form, which loads activity 301.
        tapClickable(manage, "社区环境清洁日");
        Activity edit = next();
        assertEquals(CommunityActivityManageEditActivity.class, edit.getClass());
        await("the draft's details", () -> "敬老院义务理发".equals(((EditText) edit.findViewById(R.id.editText360)).getText().toString()));
        assertTrue(request("GET /api/sqfw_renwuxiangqing ").contains("hdid=301"));
        // saving the draft sends it under the draft's own id
        upload(edit, R.id.uploadbtn, "POST /api/sqfw_chuangjianhuodong_shangchuantupian");
        edit.findViewById(R.id.textView31).performClick();
        press(dialogWith("创建成功"), "OK！");
        // Splitting on space, & and ? matches id=301 as a whole parameter, so hdid=301 would not
        // count.
        assertTrue(Arrays.asList(request("POST /api/sqfw_chuangjianhuodong ").split("[ &?]")).contains("id=301"));

        // This row is not a draft, so it opens the details with hdid 302.
        tapClickable(manage, "敬老院义务理发");
        Activity show = next();
        assertEquals(CommunityActivityManageShowActivity.class, show.getClass());
        assertEquals("302", show.getIntent().getStringExtra("hdid"));
        await("the details", () -> texts(show).contains("已经参与：6/10"));
    }

    /** A task is claimed from the task hall. */
    @Test
    public void taskIsClaimedInTaskHall() {
        Activity hall = open(home(), "73");
        await("the task hall", () -> texts(hall).contains("6参与/共10任务"));
        tapClickable(hall, "领取任务");
        Activity receive = next();
        assertEquals(CommunityTaskReceiveActivity.class, receive.getClass());
        await("the task's details", () -> texts(receive).contains("已经参与：6/10"));
        tapClickable(receive, "领取");
        press(dialogWith("任务领取成功"), "确定");
        assertTrue(request("POST /api/sqfw_lingqurenwu ").contains("hdid=302"));
        assertTrue(receive.isFinishing());
    }

    /** A task whose places are all taken is not claimed. */
    @Test
    public void fullTaskIsNotClaimed() throws Exception {
        Activity home = home();
        try (MockWebServer server = new MockWebServer()) {
            // Only task-detail requests get an answer, a task with rwylrs equal to rwrs (10 of
            // 10); every other path gets 404.
            server.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return request.getPath().startsWith("/api/sqfw_renwuxiangqing?")
                            ? new MockResponse().setBody("{\"status\":true,\"message\":\"成功\",\"data\":[{\"hdbt\":\"敬老院义务理发\","
                            + "\"orgnname\":\"雪都社区党委\",\"rwrs\":10,\"rwylrs\":10,\"wcrs\":\"4\",\"jf\":\"8\"}]}")
                            : new MockResponse().setResponseCode(404);
                }
            });
            server.start();
            pointAt(server);
            Activity receive = open(home, "COMMUNIT_TASK_RECEIVE", "hdid", "302");
            await("the task's details", () -> texts(receive).contains("已经参与：10/10"));
            tapClickable(receive, "领取");
            press(dialogWith("任务已经领取完成"), "确定");
            // Takes every request recorded so far and checks that none of them is a claim.
            for (int i = server.getRequestCount(); i > 0; i--) {
                assertFalse(server.takeRequest().getPath().startsWith("/api/sqfw_lingqurenwu"));
            }
        }
    }

    /** My task gets its feedback text and picture. */
    @Test
    public void feedbackIsReportedOnMyTask() {
        Activity tasks = open(home(), "74");
        await("my tasks", () -> texts(tasks).contains("敬老院义务理发"));
        tapClickable(tasks, "活动反馈");
        Activity fillIn = next();
        assertEquals(CommunityTaskFillInActivity.class, fillIn.getClass());
        assertEquals("501", fillIn.getIntent().getStringExtra("hdid"));
        await("the task's details", () -> texts(fillIn).contains("雪都社区敬老院"));
        type(fillIn, R.id.editText14, "为12位老人理了发");
        upload(fillIn, R.id.button22, "POST /api/sqfw_chuangjianhuodong_shangchuantupian");
        fillIn.findViewById(R.id.button23).performClick();
        press(dialogWith("提交成功"), "确定");
        String sent = request("POST /api/sqfw_huodongfankuitianxie ");
        assertTrue(sent, sent.contains("fknr=为12位老人理了发") && sent.contains("fkzp=/file/sqfw.png") && sent.contains("hdid=501"));
        assertTrue(fillIn.isFinishing());
    }

    /** A load more while the first page is on its way adds nothing; the first page shows once. */
    @Test
    public void loadMoreBeforeTheFirstPageShowsItOnce() throws Exception {
        // The latch goes to serve with the task list path, and the load more is triggered before
        // countDown releases it.
        CountDownLatch latch = new CountDownLatch(1);
        serve(new HashMap<>(), "/api/sqfw_woderenwu", latch);
        Activity tasks = open(home(), "74");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) tasks.findViewById(R.id.refreshLayout)).autoLoadMore();
        latch.countDown();
        answered();
        ListView list = tasks.findViewById(R.id.listview);
        // Exactly two rows: the first page is shown once, not twice, and the early load more added
        // nothing.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(rowTexts(list).contains("敬老院义务理发") && rowTexts(list).contains("春节写春联送福"));
    }

    /** Feedback needs a text, then a picture; a task in another state opens its review details. */
    @Test
    public void feedbackChecksAndFinishedTaskDetails() {
        Activity tasks = open(home(), "75");
        await("my tasks", () -> texts(tasks).contains("春节写春联送福"));
        // A row in another state opens the review details, requested with ryhdid=502.
        tapClickable(tasks, "已完成");
        Activity details = next();
        assertEquals(CommunityTaskExamineActivity.class, details.getClass());
        await("the feedback", () -> texts(details).contains("为12位老人理了发"));
        assertTrue(request("GET /api/sqfw_renwuxiangqing_shenhe ").contains("ryhdid=502"));

        // The fill-in form is opened by route name with hdid 501, on top of the details.
        Activity fillIn = open(details, "COMMUNIT_TASK_FILL_IN", "hdid", "501");
        await("the task's details", () -> texts(fillIn).contains("雪都社区敬老院"));
        fillIn.findViewById(R.id.button23).performClick();
        press(dialogWith("请输入活动反馈"), "确定");
        type(fillIn, R.id.editText14, "已完成");
        fillIn.findViewById(R.id.button23).performClick();
        press(dialogWith("请上传活动图片"), "确定");
        // Neither refused submit posted any feedback.
        assertFalse(requests().toString().contains("/api/sqfw_huodongfankuitianxie"));
    }

    /** The admin approves a volunteer's feedback with an opinion. */
    @Test
    public void feedbackIsApproved() {
        Activity review = open(home(), "64");
        await("the feedback to review", () -> texts(review).contains("提交人：李四"));
        tapClickable(review, "审核");
        Activity next = next();
        assertEquals(CommunityTaskExamineNextActivity.class, next.getClass());
        await("the feedback", () -> texts(next).contains("为12位老人理了发"));
        type(next, R.id.editText161, "服务认真，同意");
        next.findViewById(R.id.button27).performClick();
        String sent = request("POST /api/sqfw_shenhefanhuixinxi ");
        // Approving with button27 sends shzt=2; rejecting with button28 sends shzt=3.
        assertTrue(sent, sent.contains("id=501") && sent.contains("shzt=2") && sent.contains("shbz=服务认真，同意"));
        // The review screen closes only after the answer arrives, so this is awaited rather than
        // asserted.
        await("the review screen to close", next::isFinishing);
    }

    /** No opinion, no review; a rejection sends its own state. */
    @Test
    public void reviewNeedsOpinionAndRejects() {
        Activity next = open(home(), "COMMUNITYTASKEXAMINENEXT", "hdid", "501");
        await("the feedback", () -> texts(next).contains("为12位老人理了发"));
        next.findViewById(R.id.button28).performClick();
        press(dialogWith("请输入审核意见"), "确定");
        type(next, R.id.editText161, "照片不清楚");
        next.findViewById(R.id.button28).performClick();
        assertTrue(request("POST /api/sqfw_shenhefanhuixinxi ").contains("shzt=3"));
    }

    /** My sign-ins list where no post is taken yet, and a post is claimed there. */
    @Test
    public void postIsClaimedFromMySignIns() {
        Activity signs = open(home(), "57");
        await("my sign-ins", () -> texts(signs).contains("天山社区"));
        assertTrue(texts(signs).contains("领取岗位：宣传员"));
        tapClickable(signs, "领取岗位");
        Activity posts = next();
        assertEquals(ClaimPostActivity.class, posts.getClass());
        await("the posts", () -> texts(posts).contains("清扫员"));
        // Tapping 未领取 claims post 11 for org 101.
        tapClickable(posts, "未领取");
        press(dialogWith("领取成功！"), "知道了！");
        String sent = request("POST /api/sqfw_lingqugangwei ");
        assertTrue(sent, sent.contains("gwid=11") && sent.contains("orgnid=101"));
    }

    /** The user applies to link a co-building unit. */
    @Test
    public void coBuildingUnitIsApplied() {
        Activity units = open(home(), "65");
        await("my units", () -> texts(units).contains("雪都供电公司"));
        tapClickable(units, "申请");
        Activity select = next();
        assertEquals(CoBuildingUnitsSelectActivity.class, select.getClass());
        await("the units to apply to", () -> texts(select).contains("雪都人民医院"));
        tapClickable(select, "申请");
        press(dialogWith("操作成功"), "知道了");
        String sent = request("POST /api/shenqingjiarulianjiandanwei ");
        assertTrue(sent, sent.contains("gzdwid=83") && sent.contains("gzdwname=雪都人民医院"));
    }

    /** The admin approves, then rejects, a unit link. */
    @Test
    public void coBuildingUnitLinkIsApprovedOrRejected() {
        Activity examine = open(home(), "66");
        await("the links to approve", () -> texts(examine).contains("雪都人民医院"));
        tapClickable(examine, "审核");
        // 通过 is sent as spjg=1 and also as the beizhu text; 驳回 is sent as spjg=2.
        press(dialogWith("请选择审核意见"), "通过");
        press(dialogWith("已审核，意见【通过】"), "确定");
        String sent = request("POST /api/shenhe ");
        assertTrue(sent, sent.contains("gzdwPostId=801") && sent.contains("spjg=1") && sent.contains("beizhu=通过"));
        // Clearing the log makes the next lookup find the rejection, not the approval.
        requests().clear();
        tapClickable(examine, "审核");
        press(dialogWith("请选择审核意见"), "驳回");
        // The rejection's result dialog is only awaited, not pressed.
        dialogWith("已审核，意见【不通过】");
        assertTrue(request("POST /api/shenhe ").contains("spjg=2"));
    }

    /** Points statistics and sign-in records of the admin's branch. */
    @Test
    public void pointsAndSignInRecordsAreListed() {
        Activity home = home();
        Activity points = open(home, "76");
        await("the points", () -> texts(points).contains("56积分"));
        assertTrue(texts(points).contains("张三|第一党支部"));
        Activity signs = open(home, "77");
        await("the sign-in records", () -> texts(signs).contains("雪都社区"));
        assertTrue(texts(signs).contains("张三"));
        // The records are requested with org 101 as a path segment.
        request("GET /api/sqfw_dangyuanqiandaojilu/101 ");
    }

    /** Home of a logged-in community admin of organisation 101. */
    private static Activity home() {
        signIn();
        // HomeActivity is started directly here, not through MainActivity.
        return start(HomeActivity.class);
    }

    /** Clicks the first visible text that is clickable, itself or through a view around it in its row (unlike tap, not past the list). */
    private static void tapClickable(Activity screen, String text) {
        List<View> found = new ArrayList<>();
        findAll(screen.getWindow().getDecorView(), text, found);
        for (View view : found) {
            // Climbs from the text to the nearest clickable ancestor but stops below any
            // AdapterView, so a list's item click is never used.
            while (!view.isClickable() && view.getParent() instanceof View && !(view.getParent() instanceof AdapterView)) {
                view = (View) view.getParent();
            }
            if (view.isClickable()) {
                view.performClick();
                idle();
                return;
            }
        }
        fail("nothing to tap: " + text);
    }

    private static void findAll(View view, String text, List<View> found) {
        // Hidden subtrees are skipped, so a text that is not visible never matches.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only the whole text matches, so "申请" does not find a longer label that contains it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findAll(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }

    /** The dialog on screen that shows the text. */
    private static View dialogWith(String text) {
        return await("a dialog with " + text, () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Returns the decor view of a showing dialog, so press searches inside that dialog
                // only.
                if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                    return dialog.getWindow().getDecorView();
                }
            }
            return null;
        });
    }

    private static void press(View dialog, String button) {
        List<View> found = new ArrayList<>();
        findAll(dialog, button, found);
        assertFalse(button, found.isEmpty());
        // The first match in tree order is pressed.
        found.get(0).performClick();
        idle();
    }

    /** Taps the upload button, answers the gallery (another app) with a picture and waits for the upload. */
    private static void upload(Activity screen, int button, String upload) {
        // Granting first lets the click go straight to the gallery.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(button).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Empties any other activities the click started, so none is mistaken later for a screen
        // the test opens.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            idle();
        }
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("stubs/server/data/file/sqfw.png").getAbsoluteFile())));
        // Read right after the result, this is the upload's loading dialog, whose closing marks
        // the answer.
        Dialog loading = ShadowDialog.getLatestDialog();
        request(upload);
        await("the upload's answer", () -> !loading.isShowing());
        answered();
    }
}
