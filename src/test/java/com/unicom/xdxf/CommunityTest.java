/*
 * Drives the community and countryside screens end to end under Robolectric. Each test signs in
 * through home(), opens a module by its id and clicks through the screens. It then checks the
 * request sent to the fake server, plus the prompt, text or next activity that follows. Requests
 * are read from a shared log, so a test that checks a later call of the same endpoint clears the
 * log first. pause() advances the main looper by one second so a list refresh can close before the
 * next action. rowCount() reads the adapter size of a screen's listview, or 0 before an adapter is
 * set.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.unicom.xdxf.listener.CommunityListener;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.view.branchspace.persion.TeamMembersActivity;
import com.unicom.xdxf.view.community.CommunityCommunityListActivity;
import com.unicom.xdxf.view.community.CommunityListActivity;
import com.unicom.xdxf.view.community.CommunityNoticeActivity;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.informationmanagement.newlyadded.NoticeManagementAddActivity;
import com.unicom.xdxf.view.notice.SysNoticeItemActivity;

import org.junit.Test;

import java.time.Duration;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Community and countryside: join, introduction, notices, publishing, news, admin space, cadres, 我的 jumps. */
public class CommunityTest extends AppTestBase {

    /** 加入组织 › 加入社区, confirm the change, drill into a parent, join a leaf. */
    @Test
    public void joinCommunity() {
        // Module 60 is the join screen: button3 takes the community path, and button4 in the next
        // test takes the countryside path.
        Activity join = open(home("1001"), "60");
        join.findViewById(R.id.button3).performClick();
        // The membership check must carry user 1001's token; its answer makes the app ask whether
        // to change the existing membership.
        assertTrue(request("GET /api/shifoujiaru").contains("token=token-1001"));
        shows("您已经加入过社区或农村，是否更换！");
        press("更换");
        // Confirming with 更换 opens the community list; a row that has children opens the same
        // activity again, one level down.
        Activity list = next();
        assertEquals(CommunityCommunityListActivity.class, list.getClass());
        tapRow(list, "城关镇");
        Activity child = next();
        assertEquals(CommunityCommunityListActivity.class, child.getClass());
        // The child level is requested with the tapped parent's orgnid 11 and classification 2,
        // the value used on the community path.
        assertTrue(request("GET /api/xuanzenongcunlist_new", "orgnid=11").contains("classification=2"));
        tapRow(child, "雪都社区");
        String sent = request("POST /api/jiarushequ");
        // A leaf row sends the join request with its id 101, its name and classtype 2; the
        // countryside path below expects classtype 1 for the same fields.
        assertTrue(sent, sent.contains("sqorncid=101") && sent.contains("sqorncname=雪都社区") && sent.contains("classtype=2"));
        shows("已提交加入社区申请,下次登录后生效");
    }

    /** 加入组织 › 加入农村, search a village and join it. */
    @Test
    public void joinCountryside() {
        Activity join = open(home("1001"), "60");
        join.findViewById(R.id.button4).performClick();
        shows("您已经加入过农村或社区，是否更换！");
        press("更换");
        Activity list = next();
        assertEquals(CommunityListActivity.class, list.getClass());
        // Waits one second so the list's first refresh has closed before the search text is typed.
        pause();
        ((EditText) list.findViewById(R.id.editText3)).setText("红旗");
        // Typing alone sends the search, carrying the typed text as the name parameter.
        assertTrue(request("GET /api/xuanzenongcunlist_new_serach").contains("name=红旗"));
        // The search answer narrows the list to one row before the tap, so tapRow meets only the
        // matching village.
        await("search rows", () -> rowCount(list) == 1);
        tapRow(list, "红旗村");
        String sent = request("POST /api/jiarunongcun");
        assertTrue(sent, sent.contains("sqorncid=102") && sent.contains("classtype=1"));
        shows("已提交加入农村申请下次登录生效");
    }

    /** A guest is asked to log in; no membership check is sent. */
    @Test
    public void guestIsAskedToLogInBeforeJoining() {
        // The same two buttons as above, but the guest must get a login prompt from each instead
        // of the change question.
        Activity join = open(home("GUEST"), "60");
        join.findViewById(R.id.button3).performClick();
        shows("请先登录，再选择社区加入。");
        join.findViewById(R.id.button4).performClick();
        shows("请先登录，再选择农村加入。");
        // Runs pending main-looper work first, so a request posted late would already be in the
        // log the loop scans.
        idle();
        for (String line : requests()) {
            assertFalse(line, line.startsWith("GET /api/shifoujiaru"));
        }
    }

    /** A user with no membership (empty list) goes straight to the list, without the change question. */
    @Test
    public void userWithoutMembershipJoinsWithoutConfirm() throws Exception {
        Activity join = open(home("1001"), "60");
        // A local MockWebServer supplies the single answer for this test: a successful membership
        // check whose data array is empty.
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"成功\",\"data\":[]}"));
            server.start();
            pointAt(server);
            // The latest dialog is remembered so the final assertSame proves that no change
            // question was shown.
            Dialog before = ShadowDialog.getLatestDialog();
            join.findViewById(R.id.button3).performClick();
            // With no membership, the click goes straight to the community list without a dialog
            // in between.
            Intent started = nextIntent();
            assertEquals(CommunityCommunityListActivity.class.getName(), started.getComponent().getClassName());
            assertSame(before, ShadowDialog.getLatestDialog());
        }
    }

    /** The community and the countryside introductions. */
    @Test
    public void introductions() {
        Activity home = home("1001");
        // Module 61 is the community introduction and module 82 the countryside one; both ask for
        // orgnid 101 and differ only in classification, 2 versus 1.
        Activity community = open(home, "61");
        String sent = request("GET /api/xiangcunjianjie");
        assertTrue(sent, sent.contains("orgnid=101") && sent.contains("classification=2"));
        await("community introduction", () -> texts(community).contains("雪都社区|") && texts(community).contains("辖区居民1260户"));
        // Clears the log so the next request() cannot match the community introduction call again.
        requests().clear();
        Activity rural = open(home, "82");
        sent = request("GET /api/xiangcunjianjie");
        assertTrue(sent, sent.contains("orgnid=101") && sent.contains("classification=1"));
        await("countryside introduction", () -> texts(rural).contains("日间照料站"));
    }

    /** Community notices open a notice; countryside notices ask for published ones. */
    @Test
    public void notices() {
        Activity home = home("1001");
        Activity notices = open(home, "62");
        String sent = request("GET /api/tongzhigonggao/101");
        // The community list (module 62) asks without pub_status, while the countryside list
        // (module 80) adds pub_status=1.
        assertTrue(sent, sent.contains("classification=2") && !sent.contains("pub_status"));
        tapRow(notices, "关于开展社区环境卫生整治的通知");
        Activity item = next();
        assertEquals(SysNoticeItemActivity.class, item.getClass());
        String shown = texts(item);
        // The notice page must show the organisation name, the validity date and the body taken
        // from the tapped row.
        assertTrue(shown, shown.contains("雪都社区") && shown.contains("2024-06-30") && shown.contains("请各楼栋居民参加环境卫生整治"));
        requests().clear();
        Activity rural = open(home, "80");
        sent = request("GET /api/tongzhigonggao/101");
        assertTrue(sent, sent.contains("classification=1") && sent.contains("pub_status=1"));
        await("countryside notices", () -> texts(rural).contains("端午节社区活动安排"));
    }

    /** The admin's notice list › 新增, fill the form and save. */
    @Test
    public void publishNotice() {
        // The extra role=1 opens the list in admin mode, where rows carry a status prefix such as
        // [已发布] and textView86 opens the add form.
        Activity notices = open(home("1001"), "62", "role", "1");
        await("admin rows", () -> texts(notices).contains("[已发布]关于开展社区环境卫生整治的通知"));
        notices.findViewById(R.id.textView86).performClick();
        Activity add = next();
        assertEquals(NoticeManagementAddActivity.class, add.getClass());
        ((EditText) add.findViewById(R.id.editText12)).setText("停水通知");
        ((EditText) add.findViewById(R.id.editText11)).setText("2030-07-01");
        ((EditText) add.findViewById(R.id.editText10)).setText("明天上午八点至十二点停水");
        // rightmenu is the save action of the add form.
        add.findViewById(R.id.rightmenu).performClick();
        String sent = request("POST /api/tongzhigonggaoadd");
        // Every form field goes into the POST, together with issend=1 and the signed-in user's
        // name as publicer.
        assertTrue(sent, sent.contains("pub_title=停水通知") && sent.contains("pub_stopdatetime=2030-07-01")
                && sent.contains("pub_content=明天上午八点至十二点停水") && sent.contains("issend=1") && sent.contains("publicer=张三"));
        shows("保存成功！");
    }

    /** The notice form's checks, in order, from 通知公告管理 › 新增. */
    @Test
    public void noticeFormChecksInOrder() {
        // Module 79 is notice management; its own rightmenu opens the same add form as the admin
        // list.
        Activity management = open(home("1001"), "79");
        management.findViewById(R.id.rightmenu).performClick();
        Activity add = next();
        assertEquals(NoticeManagementAddActivity.class, add.getClass());
        // Each save fills one more field than the last, so the messages prove the checks run
        // title, date, then content, and stop at the first empty one.
        add.findViewById(R.id.rightmenu).performClick();
        shows("请填写新闻标题");
        ((EditText) add.findViewById(R.id.editText12)).setText("停水通知");
        add.findViewById(R.id.rightmenu).performClick();
        shows("请选择通知有效期");
        ((EditText) add.findViewById(R.id.editText11)).setText("2030-07-01");
        add.findViewById(R.id.rightmenu).performClick();
        shows("请填写通知内容");
        // None of the failed saves may have reached the add endpoint.
        for (String line : requests()) {
            assertFalse(line, line.startsWith("POST /api/tongzhigonggaoadd"));
        }
    }

    /** Long-pressing a "[待发布]" notice publishes it; a published one offers nothing. */
    @Test
    public void publishDraftByLongPress() {
        Activity notices = open(home("1001"), "62", "role", "1");
        // Waits for both rows, then a second, so the refresh has closed before the long presses.
        await("admin rows", () -> rowCount(notices) == 2);
        pause();
        ListView list = notices.findViewById(R.id.listview);
        Dialog before = ShadowDialog.getLatestDialog();
        // The listener is called directly for position 0, a published notice; the unchanged latest
        // dialog shows that nothing was offered.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        idle();
        assertSame(before, ShadowDialog.getLatestDialog());
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        // The lambda returns null until a dialog newer than before exists, and await hands back
        // that dialog.
        Dialog sheet = await("the sheet", () -> ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog());
        requests().clear();
        sheet.findViewById(R.id.tv_notice_1).performClick();
        // Publishing row 1 sends its id 302, then the list is reloaded and the sheet must be
        // closed.
        assertTrue(request("POST /api/notice_push").contains("id=302"));
        request("GET /api/tongzhigonggao/101");
        assertFalse(sheet.isShowing());
    }

    /** The community news column (module 63) lists articles; a row logs the read and opens it. */
    @Test
    public void communityNewsColumn() {
        HomeActivity home = home("1001");
        // Module 63 is reached through CommunityListener.click, as a home template action would
        // reach it, not through open().
        CommunityListener.click(home, "template_unicom_action_3", "63", "UNICOM_EVENT", "63");
        Activity news = next();
        String sent = request("GET /api/community_list_news");
        // The news list is requested for the xxyd class and community 101, and the screen's title
        // is 学习园地.
        assertTrue(sent, sent.contains("classes=xxyd") && sent.contains("sqid=101"));
        assertTrue(texts(news).contains("学习园地"));
        tapRow(news, "雪都社区开展垃圾分类宣传活动");
        // Tapping an article first logs the read with its id 5001, then starts the activity
        // registered as WEBVIEW.
        assertTrue(request("GET /api/new_log_xxyd").contains("param=5001"));
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Context.activity.get("WEBVIEW").getName(), web.getComponent().getClassName());
        // The page URL carries the user's token and the article id.
        assertTrue(web.getStringExtra("url").endsWith("/page/news/item.html?tk=token-1001&id=5001"));
    }

    /** The community admin space shows its view 17; a tile opens its screen as admin. */
    @Test
    public void communityAdminSpace() {
        // Module 54 is the community admin space; it loads the organisation item for 101 and then
        // view 17 for its tiles.
        Activity admin = open(home("1001"), "54");
        assertTrue(request("GET /api/wbranch_item").contains("orgnid=101"));
        request("GET /api/view/17");
        await("admin tiles", () -> texts(admin).contains("社区管理|") && texts(admin).contains("通知管理"));
        ListView list = admin.findViewById(R.id.listview);
        // Scrolling to the last row brings the news rows into view so their text can be found;
        // back at the top, the 通知公告 tile can be tapped.
        list.setSelection(list.getCount() - 1);
        await("admin news", () -> texts(admin).contains("社区新时代文明实践站揭牌"));
        list.setSelection(0);
        idle();
        tap(admin.getWindow().getDecorView(), "通知公告");
        Activity notices = next();
        assertEquals(CommunityNoticeActivity.class, notices.getClass());
        // Opened from the admin space, the notice list gets role 1, so its add link textView86 is
        // visible.
        assertEquals("1", notices.getIntent().getStringExtra("role"));
        assertEquals(View.VISIBLE, notices.findViewById(R.id.textView86).getVisibility());
    }

    /** Village cadres list; the 村务公开 tile of the 社区 tab lists the team of the user's village. */
    @Test
    public void villageCadresAndTeam() {
        HomeActivity home = home("1001");
        Activity cadres = open(home, "83");
        String sent = request("GET /api/cunganbuduiwu");
        // Cadres are requested for orgnid 101 with type=1, and each row joins name, title and
        // phone.
        assertTrue(sent, sent.contains("orgnid=101") && sent.contains("type=1"));
        await("cadres", () -> texts(cadres).contains("王建国|职务：|村党支部书记|电话：|13800001111|"));
        assertTrue(texts(cadres).contains("刘秀英"));
        // The second half leaves module 83 and goes through the 社区 tab of HOME.
        home.switchTab(R.id.community);
        ListView list = await("rows", () -> home.findViewById(R.id.my_view_list));
        // The 村务公开 tile opens TeamMembersActivity, which lists members of village 101.
        click(list, list, "村务公开");
        Activity team = next();
        assertEquals(TeamMembersActivity.class, team.getClass());
        String rows = rowTexts(team.findViewById(R.id.listview));
        assertTrue(rows, rows.contains("周海峰|职务：|村委会主任"));
        request("GET /api/bangzichengyuan/101");
    }

    /** The 我的 tiles switch to the 社区 / 党支部 tabs, or ask to install WeChat / QQ. */
    @Test
    public void myTabJumps() {
        HomeActivity home = home("1001");
        BottomNavigationView nav = home.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.my);
        // The package manager has neither external app at this point, so both tiles must show an
        // install prompt.
        await("my tiles", () -> find(home.getWindow().getDecorView(), "我的社区"));
        View root = home.getWindow().getDecorView();
        tap(root, "微信");
        shows("请先安装微信");
        tap(root, "QQ");
        shows("请先安装QQ");
        // This tile switches HOME to the branch tab instead of starting an activity.
        tap(root, "我的支部");
        assertEquals(R.id.branchspace, nav.getSelectedItemId());
        // the 我的 tab is hidden now; its tile still takes the click
        click(findAny(root, "我的社区"));
        // The hidden 我的 tile switches HOME to the community tab.
        assertEquals(R.id.community, nav.getSelectedItemId());
    }

    /** With WeChat and QQ installed, their tiles launch them. */
    @Test
    public void myTabLaunchesInstalledApps() {
        // Both external apps are registered with the shadow package manager, and the second also
        // gets a MAIN/LAUNCHER filter; each tile must then start exactly the registered component.
        ShadowPackageManager apps = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.SplashActivity");
        apps.addActivityIfNotPresent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"));
        apps.addActivityIfNotPresent(qq);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        apps.addIntentFilterForActivity(qq, launcher);
        HomeActivity home = home("1001");
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(R.id.my);
        // The found tile's root view is the window root that tap() searches.
        View root = await("my tiles", () -> find(home.getWindow().getDecorView(), "微信")).getRootView();
        tap(root, "微信");
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        tap(root, "QQ");
        assertEquals(qq, shadowOf(home).getNextStartedActivity().getComponent());
    }

    /** Starts the app with the login answer's user (1001), or a guest (GUEST), and returns HOME. */
    private static HomeActivity home(String id) {
        // Only the literal GUEST signs in as a guest; any other id uses the login answer's user,
        // whatever the argument.
        if ("GUEST".equals(id)) {
            signIn(id);
        } else {
            signIn();
        }
        // The splash is started and the next started activity is taken as HOME.
        start(MainActivity.class);
        return (HomeActivity) next();
    }

    /** Lets a second pass, as a user would before acting again (a refresh closes after 1 s). */
    private static void pause() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int rowCount(Activity activity) {
        ListView list = activity.findViewById(R.id.listview);
        // A list with no adapter yet counts as 0, so await can poll it before any data arrives.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }
}
