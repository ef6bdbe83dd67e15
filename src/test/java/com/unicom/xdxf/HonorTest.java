package com.unicom.xdxf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.view.development.DevelopmentActivity;
import com.unicom.xdxf.view.honor.item.HonorItem2Activity;
import com.unicom.xdxf.view.my.QuestionnaireInvestigationIteamActivity;
import com.unicom.xdxf.view.selection.item.DemocraticVotingItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J65–J68: honour roll details, questionnaires, democratic votes and selection activities. */
public class HonorTest extends AppTestBase {

    /** J65: the honour roll's "more" lists one entry's people three to a row; a tile opens its record. */
    @Test
    public void honorMoreTileOpensRecord() {
        signIn("2003", "1001");
        Activity more = open(launcher(), "HONORMORE", "classes", "1", "ry", "21", "title", "优秀共产党员");
        String sent = request("GET /api/honor_more");
        assertTrue(sent, sent.contains("classes=1") && sent.contains("ry=21") && !sent.contains("dz1=21"));
        ListView list = more.findViewById(R.id.listview);
        assertTrue(rowTexts(list).contains("王建国|李秀英|赵志刚|陈丽华"));
        assertTrue(texts(more).contains("优秀共产党员"));

        tap(row(list, "李秀英"), "李秀英");
        Activity item = next();
        assertEquals(HonorItem2Activity.class, item.getClass());
        assertTrue(request("GET /api/guangrongbanselect").contains("id=302"));
        await("record", () -> texts(item).contains("王建国：扎根基层的优秀共产党员|年度：2023|来源:雪都先锋"));

        // the township entries (classes 3) send their key as dz1
        open(launcher(), "HONORMORE", "classes", "3", "ry", "31", "title", "先进乡镇");
        assertTrue(sent("GET /api/honor_more", "dz1=31"));
    }

    /** J66: a joined questionnaire is refused; every question needs an answer; the answers are sent. */
    @Test
    public void questionnaireIsAnsweredAndSubmitted() {
        signIn("2003", "1001");
        Activity list = open(launcher(), "58");
        ListView rows = list.findViewById(R.id.listview);
        click(rows, "支部组织生活满意度调查[已参加]");
        assertAlert("您已参加过！");

        click(rows, "党员学习教育情况问卷[未参加]");
        Activity form = next();
        assertEquals(QuestionnaireInvestigationIteamActivity.class, form.getClass());
        request("GET /api/quest_invest_iteam/501");
        await("questions", () -> find(form.getWindow().getDecorView(), "提交问卷") != null);
        View decor = form.getWindow().getDecorView();
        ((CompoundButton) find(decor, "两次及以上")).setChecked(true);
        find(decor, "提交问卷").performClick();
        assertAlert("问卷选项不能为空！");

        ((CompoundButton) find(decor, "支部集中学习")).setChecked(true);
        ((CompoundButton) find(decor, "手机在线学习")).setChecked(true);
        find(decor, "提交问卷").performClick();
        String sent = request("POST /api/quest_invest_save");
        assertTrue(sent, sent.contains("dcwjid=501") && sent.contains("\"answerid\":\"6012\"")
                && sent.contains("\"answerid\":\"6021###6022\""));
        assertTrue(shows("提交问卷成功！"));
        press("确定！");
        assertTrue(form.isFinishing());
    }

    /** J67: a cast vote is refused; every question needs a choice; the vote is sent. */
    @Test
    public void voteIsCastAndSent() {
        signIn("2003", "1001");
        Activity list = open(launcher(), "84");
        ListView rows = list.findViewById(R.id.listview);
        click(rows, "支部委员会换届推荐[已投票]");
        assertAlert("您已经投过票");

        click(rows, "2024年度优秀党员民主评议[未投票]");
        Activity vote = next();
        assertEquals(DemocraticVotingItemActivity.class, vote.getClass());
        request("GET /api/toupaio_item");
        await("questions", () -> find(vote.getWindow().getDecorView(), "投票") != null);
        View decor = vote.getWindow().getDecorView();
        ((CompoundButton) find(decor, "服务群众到位")).setChecked(true);
        find(decor, "投票").performClick();
        assertAlert("投票选项不能为空！");

        ((CompoundButton) find(decor, "李秀英")).setChecked(true);
        ((CompoundButton) find(decor, "学习扎实")).setChecked(true);
        find(decor, "投票").performClick();
        String sent = request("POST /api/toupaio_create");
        assertTrue(sent, sent.contains("activityid=701") && sent.contains("\"answerid\":\"8012\"")
                && sent.contains("\"answerid\":\"8021,8022\""));
        assertTrue(shows("投票成功！"));
        press("确定！");
        assertTrue(vote.isFinishing());
    }

    /** J67: the server's "already voted" answer shows the notice instead of the questions. */
    @Test
    public void serverAnswerAlreadyVoted() throws Exception {
        signIn("2003", "1001");
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"您已投过票\"}"));
        server.start();
        Context.HTTP_URL.put("APP_URL_2", server.url("").toString().replaceAll("/$", ""));
        try {
            Activity vote = Robolectric.buildActivity(DemocraticVotingItemActivity.class,
                    new Intent().putExtra("activityid", "702")).setup().get();
            assertTrue(shows("您已投过票，不可再投票，感谢您的参与！！！"));
            assertNull(find(vote.getWindow().getDecorView(), "投票"));
        } finally {
            server.shutdown();
        }
    }

    /** J68: selection activities are listed; a row opens SELECTION_ITEAM, which has no screen (the fallback shows). */
    @Test
    public void selectionRowFallsBackToDevelopment() {
        signIn("2003", "1001");
        Activity list = open(launcher(), "85");
        assertTrue(sent("GET /api/pingxuanhuodong", "page=0") && sent("GET /api/pingxuanhuodong", "token=token-2003"));
        ListView rows = list.findViewById(R.id.listview);
        assertTrue(rowTexts(rows).contains("2024年“最美乡贤”评选|按村推荐、群众投票|2024-05-01~2024-05-31"));

        // the next page (rows from 10) is added below the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        assertTrue(sent("GET /api/pingxuanhuodong", "page=10"));
        await("next page", () -> rows.getAdapter().getCount() == 4);
        click(rows, "优秀志愿者评选");
        assertEquals(DevelopmentActivity.class, next().getClass());
    }

    private static Activity launcher() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Texts of every row of a list once its adapter is set. */
    private static String rowTexts(ListView list) {
        await("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(texts(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    /** The row view holding the text (listeners bound); its position is kept as its tag. */
    private static View row(ListView list, String text) {
        rowTexts(list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                row.setTag(i);
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    private static void click(ListView list, String text) {
        View row = row(list, text);
        int position = (Integer) row.getTag();
        list.performItemClick(row, position, position);
    }

    /** Taps the clickable part of a row that shows the text. */
    private static void tap(View row, String text) {
        View view = find(row, text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(String text) {
        return await("a dialog with " + text, () -> dialogText().contains(text));
    }

    /** The alert on screen shows the text; it is closed. */
    private static void assertAlert(String text) {
        shows(text);
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Presses the button of the dialog on screen. */
    private static void press(String button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Button) find(dialog.getWindow().getDecorView(), button)).performClick();
        idle();
    }

    /** Whether the stand-in saw a request starting with prefix that carried the part. */
    private static boolean sent(String prefix, String part) {
        return await("request " + prefix + " with " + part, () -> {
            synchronized (requests()) {
                for (String line : requests()) {
                    if (line.startsWith(prefix) && line.contains(part)) {
                        return true;
                    }
                }
            }
            return false;
        });
    }
}
