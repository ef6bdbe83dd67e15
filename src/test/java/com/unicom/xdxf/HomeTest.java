/*
 * Robolectric tests that take a signed-in member, an unknown member or a guest from the splash or
 * login screen into HomeActivity and check each bottom tab's content. They also check the requests
 * each tab sends and where its taps lead. Tests that need other server answers pass a path-to-body
 * map to serve before starting an activity. home() covers the usual signed-in start, and tab()
 * taps a navigation item and returns the view of the fragment then shown. The notice service's
 * static start flag is reset before the tests that count service starts.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.notificationtoast.KnowworldNoticeService;
import com.unicom.xdxf.view.branchspace.BranchspaceFragment;
import com.unicom.xdxf.view.branchspace.BranckSelectActivity;
import com.unicom.xdxf.view.branchspace.ThemePartyActivity;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.knowworld.KnowworldFragment;
import com.unicom.xdxf.view.notice.SysNoticeActivity;
import com.unicom.xdxf.view.sys.SysInActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** HOME and its five tabs: the route to HOME, guest entry and each tab's view data. */
public class HomeTest extends AppTestBase {

    /** The answer of a user without a branch / community: one empty module. */
    private static final String NO_ORGIN = "{\"status\":true,\"message\":\"成功\",\"data\":{\"id\":%s,"
            + "\"background\":\"#C8161E\",\"moduleList\":[{\"id\":0,\"pid\":0,\"name\":\"\",\"type\":\"\"}]}}";

    @Test
    public void storedUserGoesHomeWithKnowworldFirst() throws Exception {
        // Clear the static start flag first, or an earlier test in the same JVM leaves the service
        // already started and the start asserted below never happens.
        noticeServiceNotStarted();
        HomeActivity home = home();
        // The userinfo request must have gone out before the selected tab and the started service
        // are checked.
        request("GET /api/userinfo");
        assertEquals(R.id.knowworld, ((BottomNavigationView) home.findViewById(R.id.nav_view)).getSelectedItemId());
        assertTrue(shown(home) instanceof KnowworldFragment);

        // The application shadow records every started service and registered receiver, so the
        // notice service started on entering home can be read back here.
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent service = app.getNextStartedService();
        assertEquals(KnowworldNoticeService.class.getName(), service.getComponent().getClassName());
        assertTrue(receiverRegistered(app));
        // Leaving for another tab and coming back must not start the service a second time, so the
        // queue of started services stays empty.
        tab(home, R.id.honor);
        tab(home, R.id.knowworld);
        assertNull(app.getNextStartedService());
    }

    /** Once a home screen is gone, the next one starts the notices again with its own receiver. */
    @Test
    public void aNewHomeScreenTakesTheNoticesOver() throws Exception {
        noticeServiceNotStarted();
        signIn();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The first home screen is built with a controller instead of start() so that it can be
        // driven through pause, stop and destroy below.
        ActivityController<HomeActivity> first = Robolectric.buildActivity(HomeActivity.class).setup();
        assertNotNull(app.getNextStartedService());
        // Destroying the activity must unregister its receiver, leaving none behind for the next
        // screen.
        first.pause().stop().destroy();
        assertFalse(receiverRegistered(app));
        start(HomeActivity.class);
        assertNotNull(app.getNextStartedService());
        assertTrue(receiverRegistered(app));
    }

    @Test
    public void storedUserUnknownToServerGoesBackToLogin() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // A status of false on the userinfo answer makes the splash treat the stored login as
        // invalid.
        answers.put("/api/userinfo", "{\"status\":false,\"message\":\"认证不存在\"}");
        serve(answers);
        signIn();
        MainActivity splash = start(MainActivity.class);
        Activity login = next();
        assertEquals(SysInActivity.class, login.getClass());
        assertTrue(splash.isFinishing());
        // The stored login of user 1001 is cleared, so the next start does not skip the login
        // screen.
        assertFalse(new SysData().checkLogin(RuntimeEnvironment.getApplication(), "1001"));
    }

    @Test
    public void emptyUserInfoAnswerShowsTheNetworkError() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // An empty body, not a failed status, is the case that gives the network error message.
        answers.put("/api/userinfo", "");
        serve(answers);
        signIn();
        start(MainActivity.class);
        shows("网络链接失败，请检查网络链接");
    }

    @Test
    public void guestEntersHomeWithLoginRowOnlyAndMayNotJoin() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // Both view endpoints get the no-organization answer, formatted with ids 2 and 3.
        answers.put("/api/view/2", String.format(NO_ORGIN, 2));
        answers.put("/api/view/3", String.format(NO_ORGIN, 3));
        serve(answers);
        SysInActivity login = start(SysInActivity.class);
        // button2 on the login screen enters without signing in.
        login.findViewById(R.id.button2).performClick();
        HomeActivity home = (HomeActivity) next();

        String my = rowTexts(list(tab(home, R.id.my), R.id.my_view_list));
        // rowTexts joins every text with "|", so a single row with its arrow reads as the caption,
        // the arrow and a trailing separator.
        assertEquals("系统设置|›|", my);

        View branch = tab(home, R.id.branchspace);
        assertEquals(View.VISIBLE, branch.findViewById(R.id.ll_apply).getVisibility());
        // The join button stays visible to a guest, but tapping it only shows a message and opens
        // nothing.
        branch.findViewById(R.id.button3).performClick();
        shows("请先登录，再选择加入党支部。");

        View community = tab(home, R.id.community);
        community.findViewById(R.id.button3).performClick();
        shows("请先登录，再选择社区加入。");
        community.findViewById(R.id.button4).performClick();
        shows("请先登录，再选择农村加入。");
    }

    @Test
    public void knowworldListsEachChannelWithCarouselRefreshAndLoadMore() {
        HomeActivity home = home();
        View view = shown(home).getView();
        assertTrue(texts(view).contains("热点新闻|党建要闻|惠民政策|"));
        // Each channel is a child fragment of KnowworldFragment; the lambda returns null until one
        // of them has a view, so await keeps polling.
        Fragment page = await("the first channel page", () -> {
            for (Fragment f : ((KnowworldFragment) shown(home)).getChildFragmentManager().getFragments()) {
                if (f.getView() != null) {
                    return f;
                }
            }
            return null;
        });
        ListView list = list(page.getView(), R.id.listview);
        String rows = rowTexts(list);
        assertTrue(rows, rows.contains("县委理论学习中心组开展专题学习"));
        // Row 0 of the channel list is the carousel, and its XBanner holds three slides.
        assertEquals(3, ((XBanner) list.getAdapter().getView(0, null, list).findViewById(R.id.rotation)).getChildCount());
        // The first page is asked for channel 4046.
        sent("GET /cms/column", "channel_id=4046");
        // The size of the first page; the load-more and refresh checks below are measured against
        // it.
        int count = list.getAdapter().getCount();

        SmartRefreshLayout refresh = page.getView().findViewById(R.id.refreshLayout);
        // Loading more asks for page 1 and must add rows beyond the first page.
        refresh.autoLoadMore();
        sent("GET /cms/column", "page=1");
        await("more rows", () -> list.getAdapter().getCount() > count);
        // The recorded requests are cleared so that the next check can only match the refresh's
        // own request.
        requests().clear();
        refresh.autoRefresh();
        // A refresh asks for page 0 again and brings the list back to the first page's size.
        sent("GET /cms/column", "page=0");
        await("the first page again", () -> list.getAdapter().getCount() == count);
    }

    @Test
    public void branchTabShowsCarouselNewsAndModuleTiles() {
        HomeActivity home = home();
        View view = tab(home, R.id.branchspace);
        ListView list = list(view, R.id.my_view_list);
        String rows = rowTexts(list);
        assertTrue(rows, rows.contains("支部动态|") && rows.contains("支部书记讲党课：传承红色基因"));
        // In the branch tab the carousel is row 1, not row 0 as in the channel and community
        // lists.
        assertEquals(3, ((XBanner) list.getAdapter().getView(1, null, list).findViewById(R.id.rotation)).getChildCount());
        assertTrue(texts(view).contains("第一党支部|支部管理|"));
        // The branch items are asked for the member's branch, 101.
        assertTrue(request("GET /api/wbranch_item").contains("orgnid=101"));

        // click taps the row content whose text is the given caption.
        click(view, list, "三会一课");
        // the 支部工作 tiles show their icons and captions on a phone's screen
        TextView caption = find(view, "三会一课");
        assertTrue(caption.getHeight() > 0 && ((ViewGroup) caption.getParent()).getChildAt(0).getHeight() > 0);
        // The tile opens ThemePartyActivity with its activity type, title and another type flag as
        // extras.
        Activity theme = next();
        assertEquals(ThemePartyActivity.class, theme.getClass());
        assertEquals("2", theme.getIntent().getStringExtra("hdlx"));
        assertEquals("三会一课", theme.getIntent().getStringExtra("title"));
        assertEquals("1", theme.getIntent().getStringExtra("jslx"));
    }

    @Test
    public void memberWithoutBranchOrCommunityGetsApplyPanels() throws Exception {
        Map<String, String> answers = new HashMap<>();
        answers.put("/api/view/2", String.format(NO_ORGIN, 2));
        answers.put("/api/view/3", String.format(NO_ORGIN, 3));
        serve(answers);
        HomeActivity home = home();
        View branch = tab(home, R.id.branchspace);
        // Without a branch the list panel is gone and the apply panel comes first.
        assertEquals(View.GONE, branch.findViewById(R.id.ll_list).getVisibility());
        assertTrue(texts(branch).startsWith("申请加入党支部|"));
        branch.findViewById(R.id.button3).performClick();
        Activity select = next();
        assertEquals(BranckSelectActivity.class, select.getClass());
        // A member who may join is sent to the branch picker, with organization id "1" in the
        // intent.
        assertEquals("1", select.getIntent().getStringExtra("orginId"));

        View community = tab(home, R.id.community);
        assertEquals(View.VISIBLE, community.findViewById(R.id.ll_apply).getVisibility());
        assertTrue(texts(community).startsWith("申请加入社区|"));
    }

    /** View data without modules leaves each tab on its (empty) list panel. */
    @Test
    public void tabsWithAnEmptyModuleListOpen() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // Same answer as NO_ORGIN but with no module at all in moduleList.
        String empty = "{\"status\":true,\"message\":\"成功\",\"data\":{\"id\":%s,\"background\":\"#C8161E\",\"moduleList\":[]}}";
        answers.put("/api/view/2", String.format(empty, 2));
        answers.put("/api/view/3", String.format(empty, 3));
        serve(answers);
        HomeActivity home = home();
        assertEquals(View.VISIBLE, tab(home, R.id.branchspace).findViewById(R.id.ll_list).getVisibility());
        assertEquals(View.VISIBLE, tab(home, R.id.community).findViewById(R.id.ll_list).getVisibility());
    }

    @Test
    public void tabsWithoutViewDataAskToLogInAgain() throws Exception {
        Map<String, String> answers = new HashMap<>();
        // A successful status without a data object.
        answers.put("/api/view/2", "{\"status\":true,\"message\":\"成功\"}");
        answers.put("/api/view/3", "{\"status\":true,\"message\":\"成功\"}");
        serve(answers);
        HomeActivity home = home();
        tab(home, R.id.branchspace);
        // dialogText joins the dialog's texts with "|", so this is the title, the message and the
        // button.
        assertEquals("提示：|数据加载失败，请重新登录|去登录！|", dialogText());
        // The first dialog is dismissed so that the one the community tab shows is the latest.
        ShadowDialog.getLatestDialog().dismiss();
        tab(home, R.id.community);
        assertEquals("提示：|数据加载失败，请重新登录|去登录！|", dialogText());
        // The go-to-login button finishes the home screen.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去登录！").performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void communityTabShowsCarouselTasksNewsAndModuleTiles() {
        HomeActivity home = home();
        View view = tab(home, R.id.community);
        ListView list = list(view, R.id.my_view_list);
        String rows = rowTexts(list);
        // The task row lists the first open task after the section heading and its "more" link.
        assertTrue(rows, rows.contains("接诉即办|更多 ›|小区路灯损坏请求维修["));
        assertTrue(rows, rows.contains("社区动态|雪都社区开展垃圾分类宣传活动"));
        assertTrue(rows, rows.contains("社区服务|社区简介|通知公告|社区新闻|接诉即办|我的诉求|加入组织|"));
        assertEquals(3, ((XBanner) list.getAdapter().getView(0, null, list).findViewById(R.id.rotation)).getChildCount());
        assertTrue(texts(view).contains("雪都社区|社区管理|"));
        // The title must have a width, so it is laid out and not squeezed out by the rest of the
        // bar.
        assertTrue(view.findViewById(R.id.title_str).getWidth() > 0);
        // Only open tasks are asked for, with stepStatus 0.
        assertTrue(request("GET /api/jiesujiban_task").contains("stepStatus=0"));
        assertTrue(request("GET /api/wbranch_item_nc_sq").contains("btnFlag=001078"));
    }

    @Test
    public void honorTabSwitchesCategories() {
        HomeActivity home = home();
        View view = tab(home, R.id.honor);
        ListView list = list(view, R.id.listview);
        String rows = rowTexts(list);
        // The list starts with the first category's heading, its "more" link and its members, then
        // the next heading.
        assertTrue(rows, rows.startsWith("优秀共产党员|更多 ›|王建国|李秀兰|张海峰|赵明|优秀党务工作者|"));
        assertFalse(rows, rows.contains("道德模范"));
        // The tab asks first for category type 1; each header tapped below asks for types 2 and 3.
        assertTrue(request("GET /api/guangrongbang").contains("type=1"));

        view.findViewById(R.id.ll_group_txt).performClick();
        sent("GET /api/guangrongbang", "type=2");
        view.findViewById(R.id.ll_xiang_txt).performClick();
        sent("GET /api/guangrongbang", "type=3");
    }

    @Test
    public void myTabShowsProfileAndModuleRows() {
        HomeActivity home = home();
        View view = tab(home, R.id.my);
        ListView list = list(view, R.id.my_view_list);
        // Rows with an arrow add "›|" to the joined text; removing it leaves the captions alone.
        assertEquals("系统设置|微信|QQ|扫码签到|我的支部|我的社区|我要诉求|系统通知|我的签到|问卷调查|我的积分|积分排行|",
                rowTexts(list).replace("›|", ""));
        // The profile comes in after the list, so it is awaited instead of read at once.
        await("the profile", () -> texts(view).contains("张三(党员)|雪都社区第一党支部|"));
        // The avatar is loaded from the file path built from the user id 1001.
        request("GET /file/head-1001.png");
        // Two userinfo requests: one from the splash check and one that the tab sends itself.
        await("the tab's own profile request",
                () -> requests().stream().filter(line -> line.startsWith("GET /api/userinfo")).count() == 2);

        click(view, list, "系统通知");
        assertEquals(SysNoticeActivity.class, next().getClass());
        click(view, list, "我的支部");
        // The branch row switches home to the branch tab instead of opening a new screen.
        assertTrue(shown(home) instanceof BranchspaceFragment);
    }

    /** The login answer's member (branch 101) started from the splash, as the app starts. */
    private HomeActivity home() {
        signIn();
        start(MainActivity.class);
        return (HomeActivity) next();
    }

    /**
     * Returns the first fragment that is added and not hidden, taken as the tab on screen; null if
     * there is none.
     */
    private static Fragment shown(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /** Taps a bottom navigation item and returns the view of the tab it shows. */
    private static View tab(HomeActivity home, int item) {
        // idle runs the queued work so that the fragment switch is done before the shown fragment
        // is read.
        home.findViewById(item).performClick();
        idle();
        return shown(home).getView();
    }

    private static ListView list(View root, int id) {
        final ListView list = root.findViewById(id);
        // awaitRows waits for the adapter to fill before the list is handed back.
        awaitRows(list);
        return list;
    }

    private static boolean receiverRegistered(ShadowApplication app) {
        for (ShadowApplication.Wrapper wrapper : app.getRegisteredReceivers()) {
            // The receiver is matched by its class name, so the nested receiver class need not be
            // reachable from the test.
            if (wrapper.getBroadcastReceiver().getClass().getName().endsWith("HomeActivity$UNIcomReceiver")) {
                return true;
            }
        }
        return false;
    }

    /** The service starts once per process; an earlier test in this JVM may have started it. */
    private static void noticeServiceNotStarted() throws Exception {
        // startTag is a private static field, so reflection opens it and sets it on a null target.
        Field startTag = HomeActivity.class.getDeclaredField("startTag");
        startTag.setAccessible(true);
        startTag.set(null, false);
    }
}
