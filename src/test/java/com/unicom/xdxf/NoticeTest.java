/*
 * Robolectric tests of pushed and system notices: a signed-in user goes from MainActivity to HOME,
 * the test starts KnowworldNoticeService from the intent HOME queued, and then checks the poll
 * request, the notification, the notice row on HOME and the detail screen that marks it read.
 * Setup resets HomeActivity's static start flag and notice list and records the threads already
 * alive. Teardown stops each "Timer-" thread born during the test, so a service timer from one
 * test never polls in another. Further tests cover a refused poll, a guest who gets no poll, and
 * the tabbed system-notice list with its detail screen.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import com.unicom.xdxf.unicomsdk.notificationtoast.KnowworldNoticeService;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.notice.SysNoticeActivity;
import com.unicom.xdxf.view.notice.SysNoticeItemActivity;
import com.unicom.xdxf.view.notice.TcNoticeItemActivity;
import com.unicom.xdxf.view.sys.SysInActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pushed notices (KnowworldNoticeService -> HOME -> TcNoticeItemActivity) and system notices. */
public class NoticeTest extends AppTestBase {
    /**
     * JUnit makes a new instance for each test, so this set holds only the snapshot taken in this
     * test's setup; poll threads are those missing from it.
     */
    private final Set<Thread> threads = new HashSet<>();

    /** HOME starts the notice service once per process: start each test as a fresh process does. */
    @Before
    public void freshProcess() throws Exception {
        // The field is read by reflection because it is not public; leaving it true would stop
        // HOME from queuing the service, and getNextStartedService would then give no intent to
        // start.
        Field startTag = HomeActivity.class.getDeclaredField("startTag");
        startTag.setAccessible(true);
        startTag.set(null, false);
        // The static notice list outlives a test, so rows from an earlier test would otherwise
        // show on this HOME.
        HomeActivity.notice.clear();
        threads.addAll(Thread.getAllStackTraces().keySet());
    }

    /**
     * The tests do not destroy the service, whose 30-second timer polls until then: end its thread
     * (past the app's crash handler) so that it polls in no later test.
     */
    @After
    @SuppressWarnings({"deprecation", "removal"})
    public void stopPolling() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!threads.contains(thread) && thread.getName().startsWith("Timer-")) {
                // Stopping a thread throws ThreadDeath inside it; the empty per-thread handler
                // takes it before any default handler sees it.
                thread.setUncaughtExceptionHandler((t, e) -> { });
                thread.stop();
            }
        }
    }

    /** Starts the service HOME asked for, as the system would. */
    private static ServiceController<KnowworldNoticeService> runNoticeService() {
        // The assert makes sure the next queued start is the notice service and not some other
        // service HOME asked for.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(KnowworldNoticeService.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildService(KnowworldNoticeService.class, intent).create().startCommand(0, 1);
    }

    /** The service's poll threads that are running now. */
    private long pollers() {
        return Thread.getAllStackTraces().keySet().stream()
                .filter(thread -> !threads.contains(thread) && thread.getName().startsWith("Timer-") && thread.isAlive()).count();
    }

    @Test
    public void pushedNoticeShowsOnHomeAndOpensMarkedRead() {
        signIn();
        start(MainActivity.class);
        Activity home = next();
        // The service starts only after HOME exists, because HOME's start is what queues its
        // intent.
        ServiceController<KnowworldNoticeService> service = runNoticeService();
        // the poll reads the stored user through the HOME screen
        assertTrue(request("GET /api/app_notice").contains("userid=1001"));
        NotificationManager manager = (NotificationManager) home.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The poll runs on the timer thread, so the notification is awaited rather than checked at
        // once.
        await("notification", () -> shadowOf(manager).getAllNotifications().size() == 1);
        assertTrue(texts(home).contains("关于开展五月主题党日活动的通知|请各支部于5月10日前完成主题党日活动并上传记录。"));

        home.findViewById(R.id.ll_notice).performClick();
        Activity item = next();
        assertEquals(TcNoticeItemActivity.class, item.getClass());
        assertTrue(texts(item).contains("关于开展五月主题党日活动的通知|2024-05-06 09:30:00|"));
        // Opening notice 301 must report it as read with the signed-in user's token.
        assertTrue(request("POST /api/app_notice_read/301").contains("token=token-1001"));

        // a second start keeps one poll, and the poll ends with the service
        service.startCommand(0, 2);
        // The second start command must not add a second timer thread.
        assertEquals(1, pollers());
        service.destroy();
        // The thread ends on its own after destroy, so its end is awaited.
        await("the poll's end", () -> pollers() == 0);
    }

    @Test
    public void refusedNoticePollAsksToLogInAgain() throws Exception {
        // A poll answer with status false must lead to the prompt to log in again.
        serve(Collections.singletonMap("/api/app_notice", "{\"status\":false,\"message\":\"认证失败\"}"));
        signIn();
        start(MainActivity.class);
        next();
        runNoticeService();
        shows("用户登录超时，请重新登录");
    }

    @Test
    public void guestGetsNoNotices() {
        SysInActivity login = start(SysInActivity.class);
        // This button enters HOME without signing in, so there is no stored user for the poll.
        login.findViewById(R.id.button2).performClick();
        Activity home = next();
        assertEquals(HomeActivity.class, home.getClass());
        runNoticeService();
        // The service's log line marks that its guest round has run; checking for requests before
        // it could pass too early.
        await("the guest round", () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.startsWith("等待.guest")));
        idle();
        assertFalse(requests().stream().anyMatch(line -> line.startsWith("GET /api/app_notice")));
    }

    @Test
    public void systemNoticesListByTabAndOpen() {
        signIn();
        Activity home = start(HomeActivity.class);
        Activity notices = open(home, "55");
        assertEquals(SysNoticeActivity.class, notices.getClass());
        String shown = texts(notices);
        assertTrue(shown, shown.contains("系统通知|所有|通知|公告|"));
        // each tab asks for its own type: all, notice, announcement
        assertTrue(request("GET /api/notice_list").contains("type=&"));
        request("GET /api/notice_list ?page=0&type=notice&");
        ((ViewPager) notices.findViewById(R.id.page)).setCurrentItem(2);
        request("GET /api/notice_list ?page=0&type=annouce&");
        // The lambda yields null until the list has its single row, so await keeps trying until
        // then.
        ListView list = await("rows", () -> {
            ListView view = notices.findViewById(R.id.listview);
            return view.getAdapter() != null && view.getAdapter().getCount() == 1 ? view : null;
        });
        assertTrue(texts(list).contains("关于做好防汛工作的通知"));

        // Clicking the first row must open that notice's detail with its title, area and body.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Activity item = next();
        assertEquals(SysNoticeItemActivity.class, item.getClass());
        String detail = texts(item);
        assertTrue(detail, detail.contains("关于做好防汛工作的通知") && detail.contains("城关镇") && detail.contains("请各社区做好防汛物资储备。"));
    }
}
