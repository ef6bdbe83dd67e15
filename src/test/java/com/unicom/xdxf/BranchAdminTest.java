/*
 * Robolectric tests that drive the branch administration and public disclosure screens and check
 * which activity each click starts, the extras it carries, the texts shown and the requests sent
 * to the server. Each test signs in, opens a screen through launcher() with a key and optional
 * extra pairs, and often waits for a request before reading the list. Clicks are followed with
 * next(), which returns the activity that click started. The form tests press the save menu over
 * and over, expecting the alert for the first field still empty, so their id, alert and value
 * arrays must follow the order in which the screen validates. At the end, helpers find a tile
 * inside a ViewPager of the home list and read expected values from the JSON data files.
 */
package com.unicom.xdxf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.view.branchspace.BranchJoinExamineShowActivity;
import com.unicom.xdxf.view.branchspace.BranchspaceNewsActivity;
import com.unicom.xdxf.view.branchspace.FourDiscussionsAndTwoPublicityActivity;
import com.unicom.xdxf.view.branchspace.admin.BranchSurveyAdminActivity;
import com.unicom.xdxf.view.branchspace.persion.ActivistActivity;
import com.unicom.xdxf.view.branchspace.persion.PartyMembersActivity;
import com.unicom.xdxf.view.branchspace.persion.TeamMembersActivity;
import com.unicom.xdxf.view.browser.WebViewActivity;
import com.unicom.xdxf.view.community.OpenSomeItemActivity;
import com.unicom.xdxf.view.community.OpenSomeThingItemActivity;
import com.unicom.xdxf.view.development.DevelopmentActivity;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.informationmanagement.newlyadded.NewsManagementAddActivity;
import com.unicom.xdxf.view.notice.SysNoticeItemActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.charset.StandardCharsets;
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

/** Branch administration (admin space, news, overview, join approvals) and public disclosures. */
public class BranchAdminTest extends AppTestBase {

    /** The admin space (_2_VIEW 8) shows its carousel, tiles and news; tiles open admin screens. */
    @Test
    public void adminSpaceTilesOpenAdminScreens() throws Exception {
        signIn();
        Activity space = open(launcher(), "53");
        request("GET /api/view/8");
        ListView list = space.findViewById(R.id.listview);
        // The expected row is the section label and the title of the first item in
        // wbranch_item.json, joined by "|" like the other row texts, so the check follows that
        // file's contents.
        assertTrue(rowTexts(list).contains("支部动态|" + firstOf("api/wbranch_item.json", "infoTitle")));
        assertTrue(texts(space).contains("第一党支部"));

        // tap is given the row and the tile label, and the next() call below picks up the activity
        // that this tile started.
        tap(row(list, "支部概况"), "支部概况");
        Activity survey = next();
        assertEquals(BranchSurveyAdminActivity.class, survey.getClass());
        // The admin role has to travel in the ROLE_TAG extra, because the overview screen itself
        // is the same for both roles.
        assertEquals("admin", survey.getIntent().getStringExtra("ROLE_TAG"));

        tap(row(list, "支部新闻"), "支部新闻");
        Activity news = next();
        assertEquals(BranchspaceNewsActivity.class, news.getClass());
        assertEquals("1", news.getIntent().getStringExtra("role"));
        assertEquals("xxyd", news.getIntent().getStringExtra("classes"));
    }

    /** A user whose navigation holds view 7 (a village) gets the admin space of _2_VIEW 9. */
    @Test
    public void villageAdminSpaceUsesView9() {
        signIn();
        // The entry goes into the shared static Context.viewuiIDList before the space opens,
        // because the space reads it while loading and then asks for view 9 instead of view 8.
        Context.viewuiIDList.add("NAV_7");
        Activity space = open(launcher(), "53");
        request("GET /api/view/9");
        assertTrue(rowTexts(space.findViewById(R.id.listview)).contains("村支部管理"));
    }

    /** An admin picks a cover from the gallery, fills the form (checked in order) and publishes. */
    @Test
    public void adminPublishesBranchNews() throws Exception {
        signIn();
        Activity column = open(launcher(), "44", "ROLE_TAG", "admin", "classes", "xxyd", "title", "学习园地", "role", "1");
        column.findViewById(R.id.rightmenu).performClick();
        Activity add = next();
        assertEquals(NewsManagementAddActivity.class, add.getClass());

        // Publishing with no cover is refused before any text field is checked, so this alert
        // comes first.
        add.findViewById(R.id.rightmenu).performClick();
        assertAlert("请上传标题图片");

        // the gallery (another app) answers the pick with an image of its own
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Camera and storage permissions are granted above, so this click starts the pick intent,
        // which is then captured as a start for a result.
        add.findViewById(R.id.ll_title_img_show).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The cover is copied to a temp file so that the returned file Uri points at a real,
        // readable image.
        File image = File.createTempFile("cover", ".png");
        Files.copy(Paths.get("stubs/server/data/file/splash.png"), image.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // Delivering RESULT_OK with the file Uri plays the gallery's answer, and this is what sets
        // off the multipart upload awaited below.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        request("POST /api/news_upload (multipart");
        // textView78 turning INVISIBLE is taken as the sign that the upload has been answered; the
        // later imgage_url=/file/splash.png check shows that the path from this answer is the one
        // submitted.
        await("upload answered", () -> add.findViewById(R.id.textView78).getVisibility() == View.INVISIBLE);

        int[] ids = {R.id.editText12, R.id.editText15, R.id.editText10, R.id.editText19};
        String[] checks = {"请填写新闻标题", "请填写新闻标签", "请填写新闻内容", "请填写新闻来源"};
        String[] values = {"支部开展植树活动", "志愿服务", "支部党员到村西荒山植树200棵。", "第一党支部"};
        // On pass i, fields 0 to i-1 are already filled, so the save fails on field i. For
        // example, when i is 1 the title is set and the tag is empty, which gives "请填写新闻标签".
        for (int i = 0; i < ids.length; i++) {
            add.findViewById(R.id.rightmenu).performClick();
            assertAlert(checks[i]);
            ((EditText) add.findViewById(ids[i])).setText(values[i]);
        }
        // The fifth click passes every check. The body is passed as the assertion message so a
        // failure prints what was actually sent.
        add.findViewById(R.id.rightmenu).performClick();
        String sent = request("POST /api/newsadd");
        assertTrue(sent, sent.contains("title=支部开展植树活动") && sent.contains("classes=xxyd")
                && sent.contains("imgage_url=/file/splash.png") && sent.contains("news_source=第一党支部"));
        assertTrue(shows("提交成功！"));
    }

    /** Publishing news from the news management module (opened as the community admin space opens it): "增加" keeps its column. */
    @Test
    public void newsManagementAddKeepsItsColumn() throws Exception {
        signIn();
        // The management list is opened with the "001066" column and its title, and its first row
        // must match the first title in zhibu_list_news.json.
        Activity management = open(launcher(), "78", "classes", "001066", "title", "支部新闻", "role", "1");
        assertTrue(rowTexts(management.findViewById(R.id.listview)).contains(firstOf("api/zhibu_list_news.json", "title")));
        // the next page starts ten rows further on
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) management.findViewById(R.id.refreshLayout)).autoLoadMore();
        // After the one-second idle, the forced load-more must ask for the next page with
        // start=10.
        assertTrue(sent("GET /api/zhibu_list_news", "start=10"));
        management.findViewById(R.id.rightmenu).performClick();
        Activity add = next();
        assertEquals(NewsManagementAddActivity.class, add.getClass());
        // The add screen shows the column title handed in by management, which is different from
        // the "xxyd" column used in the publishing test.
        assertTrue(texts(add).contains("支部新闻"));
    }

    /** The five disclosures in the order of _2_VIEW 12; rows open articles and resolutions, "more" opens lists. */
    @Test
    public void disclosuresOpenArticlesResolutionsAndMore() {
        signIn();
        Activity open = open(launcher(), "47");
        request("GET /api/view/12");
        ListView list = open.findViewById(R.id.listview);
        String rows = rowTexts(list);
        // All rows are one joined string, so order is checked by comparing the positions of the
        // section labels. The two titles are items inside those sections.
        assertTrue(rows, rows.indexOf("村务公开") < rows.indexOf("财务公开") && rows.indexOf("党务公开") < rows.indexOf("决议公开")
                && rows.contains("2024年村级道路修缮工程公示") && rows.contains("关于修建村文化广场的决议"));

        // An article row opens a web view whose url ends with that item's id.
        clickRow(list, "2024年村级道路修缮工程公示");
        Activity article = next();
        assertEquals(WebViewActivity.class, article.getClass());
        assertTrue(article.getIntent().getStringExtra("url").endsWith("id=4101"));

        // A resolution row opens a native detail screen instead, and that screen fetches the
        // detail by the id in the request path.
        clickRow(list, "关于修建村文化广场的决议");
        Activity resolution = next();
        assertEquals(OpenSomeItemActivity.class, resolution.getClass());
        request("GET /api/jueyigongkai_xiangqing/4401");
        await("resolution", () -> texts(resolution).contains("事项：在村委会东侧修建文化广场"));

        // "More" is the button inside the section's own row, not a row of its own.
        row(list, "决议公开").findViewById(R.id.button).performClick();
        Activity more = next();
        assertEquals(FourDiscussionsAndTwoPublicityActivity.class, more.getClass());
        request("GET /api/jueyigongkai/5");
        assertTrue(rowTexts(more.findViewById(R.id.listview)).contains("关于村集体土地流转的决议"));

        // Finance "more" does not open the resolution list; it opens a news column with classes
        // "001073".
        row(list, "财务公开").findViewById(R.id.button).performClick();
        Activity column = next();
        assertEquals(BranchspaceNewsActivity.class, column.getClass());
        assertEquals("001073", column.getIntent().getStringExtra("classes"));
    }

    /** Topics list and detail; only the admin gets "创建", whose screen the app lacks (its fallback opens). */
    @Test
    public void topicsOpenDetailAndAdminCreateFallsBack() {
        signIn();
        Activity user = open(launcher(), "46");
        // Without the admin ROLE_TAG, the right menu is hidden.
        assertEquals(View.INVISIBLE, user.findViewById(R.id.rightmenu).getVisibility());

        Activity topics = open(launcher(), "46", "ROLE_TAG", "admin");
        ListView list = topics.findViewById(R.id.listview);
        assertTrue(rowTexts(list).contains("关于硬化村内主干道的提议"));
        clickRow(list, "关于硬化村内主干道的提议");
        Activity item = next();
        assertEquals(OpenSomeThingItemActivity.class, item.getClass());
        // The detail request carries the clicked topic's id, 5101.
        assertTrue(request("GET /api/siyilianggongkai_xiangqing").contains("id=5101"));
        await("topic", () -> texts(item).contains("提议内容：村内主干道长约1.2公里"));

        // The admin's right menu reads "创建", and clicking it lands on DevelopmentActivity.
        assertTrue(texts(topics).contains("创建"));
        topics.findViewById(R.id.rightmenu).performClick();
        assertEquals(DevelopmentActivity.class, next().getClass());
    }

    /** Collective economy projects; a row opens as a notice. */
    @Test
    public void collectiveEconomyRowOpensAsNotice() {
        signIn();
        Activity economy = open(launcher(), "48");
        ListView list = economy.findViewById(R.id.listview);
        assertTrue(rowTexts(list).contains("村集体光伏发电项目"));
        clickRow(list, "村集体光伏发电项目");
        Activity notice = next();
        assertEquals(SysNoticeItemActivity.class, notice.getClass());
        // The notice shows the project's title, branch, date and content in that order.
        assertTrue(texts(notice).contains("村集体光伏发电项目|第一党支部|2024-03-20|村集体投资建设光伏电站"));
    }

    /** The 党员队伍 row of the 党支部 tab opens party members (grouped), activists (dylx 3) and team members. */
    @Test
    public void memberListsShowTheBranchPeople() {
        signIn();
        // The flow starts from MainActivity, and the activity it starts is the HomeActivity whose
        // branch space tab is used.
        start(MainActivity.class);
        HomeActivity home = (HomeActivity) next();
        home.switchTab(R.id.branchspace);
        Activity members = tile(home, "党员队伍");
        assertEquals(PartyMembersActivity.class, members.getClass());
        assertTrue(rowTexts(members.findViewById(R.id.listview)).contains("支部委员|李建国"));
        Activity team = tile(home, "班子成员");
        assertEquals(TeamMembersActivity.class, team.getClass());
        assertTrue(rowTexts(team.findViewById(R.id.listview)).contains("周海峰"));
        // The team members screen must also have asked for the member record of branch 101.
        request("GET /api/bangzichengyuan/101");
        Activity activists = tile(home, "入党积极分子");
        assertEquals(ActivistActivity.class, activists.getClass());
        assertTrue(rowTexts(activists.findViewById(R.id.listview)).contains("赵小川"));
        // The activist list is the party member request filtered by dylx=3.
        assertTrue(sent("GET /api/dangyuanduiwu/101", "dylx=3"));
    }

    /** An application is rejected or approved after its confirm dialog. */
    @Test
    public void joinApplicationIsRejectedOrApproved() {
        signIn();
        Activity examine = open(launcher(), "52");
        ListView list = examine.findViewById(R.id.listview);
        clickRow(list, "刘洋");
        Activity show = next();
        assertEquals(BranchJoinExamineShowActivity.class, show.getClass());
        assertTrue(texts(show).contains("刘洋"));

        // Rejecting asks for confirmation, posts approveState=2 for application 7101, then shows a
        // notice that must be dismissed before the next click.
        show.findViewById(R.id.no).performClick();
        assertTrue(shows("是否确认驳回？"));
        press("确定驳回");
        assertTrue(sent("POST /api/jiarudangzhibushenhe/7101", "approveState=2"));
        assertTrue(shows("操作成功，党员数据第二天生效。"));
        press("知道了");

        clickRow(list, "陈静");
        Activity again = next();
        // Approving follows the same dialog path with approveState=1, and afterwards the detail
        // screen finishes itself.
        again.findViewById(R.id.success).performClick();
        assertTrue(shows("确认审核通过？"));
        press("确定审核通过");
        assertTrue(sent("POST /api/jiarudangzhibushenhe/7102", "approveState=1"));
        assertTrue(shows("操作成功，党员数据第二天生效。"));
        press("知道了");
        assertTrue(again.isFinishing());
    }

    /** The overview form loads the branch's record and checks its fields in order before saving. */
    @Test
    public void overviewIsCheckedInOrderAndSaved() {
        signIn();
        Activity survey = open(launcher(), "40_ADMIN", "ROLE_TAG", "admin");
        request("GET /api/zhibugaikuang_add_edit");
        EditText founded = survey.findViewById(R.id.editText361);
        // The test waits until the loaded record has filled the founding date, so a late load
        // cannot overwrite the fields cleared below.
        await("record", () -> "2008-07-01".equals(founded.getText().toString()));
        int[] ids = {R.id.editText361, R.id.editText3610, R.id.editText3602, R.id.editText360, R.id.editText20};
        String[] checks = {"请选择成立时间！", "请输入党员人数！", "请输入预备党员人数！", "请输入女性党员人数！", "请输入支部简介！"};
        String[] values = {"2008-07-01", "33", "2", "12", "第一党支部现有党员33名。"};
        // Every field is cleared first, since the record has already filled them and otherwise the
        // first check would never fire.
        for (int id : ids) {
            ((EditText) survey.findViewById(id)).setText("");
        }
        for (int i = 0; i < ids.length; i++) {
            survey.findViewById(R.id.rightmenu).performClick();
            assertAlert(checks[i]);
            ((EditText) survey.findViewById(ids[i])).setText(values[i]);
        }
        survey.findViewById(R.id.rightmenu).performClick();
        String sent = request("POST /api/zhibugaikuang_save");
        // zbsjid, zzwyid and jjwyid are not typed in; they come from the loaded record and must be
        // carried into the save.
        assertTrue(sent, sent.contains("dyrs=33") && sent.contains("zbsjid=2001") && sent.contains("zzwyid=2002")
                && sent.contains("jjwyid=1001") && sent.contains("news_htmlcontent=第一党支部现有党员33名。"));
        assertTrue(shows("保存成功"));
    }

    /** A branch with no members to choose from cannot save; the secretary is asked for. */
    @Test
    public void overviewWithoutMembersAsksForSecretary() throws Exception {
        signIn();
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Requests to zhibugaikuang_add_edit get an empty dyxxlist, and every other path
                // gets an empty zbgklist, both with status true.
                String list = request.getPath().startsWith("/api/zhibugaikuang_add_edit") ? "dyxxlist" : "zbgklist";
                return new MockResponse().setBody("{\"status\":true,\"message\":\"成功\",\"data\":{\"" + list + "\":[]}}");
            }
        });
        server.start();
        // pointAt sends the app's requests to this server, and the finally block shuts it down
        // even when an assertion fails.
        pointAt(server);
        try {
            Activity survey = open(launcher(), "40_ADMIN", "ROLE_TAG", "admin");
            // A click listener on the save menu is taken as the sign that the form has handled
            // both empty answers.
            await("form ready", () -> survey.findViewById(R.id.rightmenu).hasOnClickListeners());
            int[] ids = {R.id.editText361, R.id.editText3610, R.id.editText3602, R.id.editText360, R.id.editText20};
            // All five fields hold "1", so the only check left to fail is the secretary choice,
            // which has no members to pick from.
            for (int id : ids) {
                ((EditText) survey.findViewById(id)).setText("1");
            }
            survey.findViewById(R.id.rightmenu).performClick();
            assertAlert("请选择支部书记！");
        } finally {
            server.shutdown();
        }
    }

    // ---- helpers ----

    /** A field of the first data item in a stand-in answer. */
    /** Taps the tile of a group row's page (not the row's tab of the same name), scrolling the tab's list to it. */
    private static Activity tile(HomeActivity home, String name) {
        // The home tab's list is awaited until it exists, and then its rows are awaited as well.
        ListView list = await("rows", () -> home.findViewById(R.id.my_view_list));
        awaitRows(list);
        // Scrolling moves one row at a time, idling so that layout runs, and stops as soon as the
        // tile is found; the count bounds the loop when the tile never shows.
        for (int i = 0; i < list.getCount() && inPager(list, name, false) == null; i++) {
            list.setSelection(i);
            idle();
        }
        // The final await also covers a tile that only appears after the last scroll.
        click(await(name, () -> inPager(list, name, false)));
        return next();
    }

    /**
     * Searches depth first for the first visible TextView whose text equals name exactly. Hidden
     * or gone subtrees are skipped whole, and a match counts only once paged is true, which
     * happens after passing a ViewPager and then stays true for all its descendants. Starting with
     * paged false is what skips a tab label of the same name outside the pager.
     */
    private static View inPager(View view, String name, boolean paged) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (paged && view instanceof TextView && name.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = inPager(((ViewGroup) view).getChildAt(i), name, paged || view instanceof ViewPager);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Reads the file under stubs/server/data as UTF-8, parses it with Gson and returns the named
     * field of element 0 of its top-level data array as a string. It throws if the array is empty
     * or the field is missing.
     */
    private static String firstOf(String file, String field) throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data", file)), StandardCharsets.UTF_8);
        return new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("data").get(0).getAsJsonObject().get(field).getAsString();
    }
}
