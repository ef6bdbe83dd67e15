/*
 * Drives the honour roll, questionnaire, voting and selection screens end to end. Each test signs
 * in and opens a screen by its key and extras, then checks two things: the text of the request
 * that screen sent, matched only on the fragments named, and the texts it renders. Screens opened
 * by a tap are picked up with next(). Rendering that waits on a response is polled with await. One
 * test brings its own MockWebServer through pointAt to serve a canned answer.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.unicom.xdxf.view.development.DevelopmentActivity;
import com.unicom.xdxf.view.honor.item.HonorItem2Activity;
import com.unicom.xdxf.view.my.QuestionnaireInvestigationIteamActivity;
import com.unicom.xdxf.view.selection.item.DemocraticVotingItemActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Honour roll details, questionnaires, democratic votes and selection activities. */
public class HonorTest extends AppTestBase {

    /** The honour roll's "more" lists one entry's people three to a row; a tile opens its record. */
    @Test
    public void honorMoreTileOpensRecord() {
        signIn();
        // The extras carry classes 1 and key 21. The next assertion requires that, for classes 1,
        // the key goes out as ry and never as dz1, the name the classes 3 case at the end uses.
        Activity more = open(launcher(), "HONORMORE", "classes", "1", "ry", "21", "title", "优秀共产党员");
        String sent = request("GET /api/honor_more");
        assertTrue(sent, sent.contains("classes=1") && sent.contains("ry=21") && !sent.contains("dz1=21"));
        ListView list = more.findViewById(R.id.listview);
        // The row texts are matched as one string, so the four names must appear together in this
        // order.
        assertTrue(rowTexts(list).contains("王建国|李秀英|赵志刚|陈丽华"));
        assertTrue(texts(more).contains("优秀共产党员"));

        // Tapping 李秀英's tile must open HonorItem2Activity with a record request carrying id=302.
        // The record fills in after that response, hence await rather than a direct check.
        tap(row(list, "李秀英"), "李秀英");
        Activity item = next();
        assertEquals(HonorItem2Activity.class, item.getClass());
        assertTrue(request("GET /api/guangrongbanselect").contains("id=302"));
        await("record", () -> texts(item).contains("王建国：扎根基层的优秀共产党员|年度：2023|来源:雪都先锋"));

        // the township entries (classes 3) send their key as dz1
        open(launcher(), "HONORMORE", "classes", "3", "ry", "31", "title", "先进乡镇");
        // sent only asserts that some recorded request carries dz1=31; the ry name is not checked
        // here.
        assertTrue(sent("GET /api/honor_more", "dz1=31"));
    }

    /** A joined questionnaire is refused; every question needs an answer; the answers are sent. */
    @Test
    public void questionnaireIsAnsweredAndSubmitted() {
        signIn();
        Activity list = open(launcher(), "58");
        ListView rows = list.findViewById(R.id.listview);
        // The bracketed state in the title marks a joined questionnaire; clicking it only raises
        // the alert and opens nothing.
        clickRow(rows, "支部组织生活满意度调查[已参加]");
        assertAlert("您已参加过！");

        clickRow(rows, "党员学习教育情况问卷[未参加]");
        Activity form = next();
        assertEquals(QuestionnaireInvestigationIteamActivity.class, form.getClass());
        request("GET /api/quest_invest_iteam/501");
        // Waiting for the submit button keeps the option lookups below from running before the
        // questions are built from the response.
        await("questions", () -> find(form.getWindow().getDecorView(), "提交问卷") != null);
        View decor = form.getWindow().getDecorView();
        ((CompoundButton) find(decor, "两次及以上")).setChecked(true);
        // Only the first question has an answer, so submit is refused with the empty-option alert
        // and nothing is posted.
        find(decor, "提交问卷").performClick();
        assertAlert("问卷选项不能为空！");

        ((CompoundButton) find(decor, "支部集中学习")).setChecked(true);
        ((CompoundButton) find(decor, "手机在线学习")).setChecked(true);
        find(decor, "提交问卷").performClick();
        String sent = request("POST /api/quest_invest_save");
        // A single choice goes out as its id, 6012. Two choices on one question are joined with
        // "###", giving 6021###6022.
        assertTrue(sent, sent.contains("dcwjid=501") && sent.contains("\"answerid\":\"6012\"")
                && sent.contains("\"answerid\":\"6021###6022\""));
        assertTrue(shows("提交问卷成功！"));
        // Confirming the success dialog must finish the form.
        press("确定！");
        assertTrue(form.isFinishing());
    }

    /** A cast vote is refused; every question needs a choice; the vote is sent. */
    @Test
    public void voteIsCastAndSent() {
        signIn();
        Activity list = open(launcher(), "84");
        ListView rows = list.findViewById(R.id.listview);
        // As with questionnaires, a row already marked voted only raises the alert.
        clickRow(rows, "支部委员会换届推荐[已投票]");
        assertAlert("您已经投过票");

        clickRow(rows, "2024年度优秀党员民主评议[未投票]");
        Activity vote = next();
        assertEquals(DemocraticVotingItemActivity.class, vote.getClass());
        request("GET /api/toupaio_item");
        await("questions", () -> find(vote.getWindow().getDecorView(), "投票") != null);
        View decor = vote.getWindow().getDecorView();
        ((CompoundButton) find(decor, "服务群众到位")).setChecked(true);
        find(decor, "投票").performClick();
        // One question still has no choice, so the vote is refused and not posted.
        assertAlert("投票选项不能为空！");

        ((CompoundButton) find(decor, "李秀英")).setChecked(true);
        ((CompoundButton) find(decor, "学习扎实")).setChecked(true);
        find(decor, "投票").performClick();
        String sent = request("POST /api/toupaio_create");
        // Here two choices on one question are joined with a comma, 8021,8022, unlike the "###"
        // the questionnaire uses.
        assertTrue(sent, sent.contains("activityid=701") && sent.contains("\"answerid\":\"8012\"")
                && sent.contains("\"answerid\":\"8021,8022\""));
        assertTrue(shows("投票成功！"));
        press("确定！");
        assertTrue(vote.isFinishing());
    }

    /** The server's "already voted" answer shows the notice instead of the questions. */
    @Test
    public void serverAnswerAlreadyVoted() throws Exception {
        signIn();
        // The server holds one queued response, and pointAt aims the app at it. The first request
        // the vote screen makes therefore gets status true with the already-voted message.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"status\":true,\"message\":\"您已投过票\"}"));
        server.start();
        pointAt(server);
        try {
            // The screen is built directly with activityid 702 rather than reached from the list.
            Activity vote = Robolectric.buildActivity(DemocraticVotingItemActivity.class,
                    new Intent().putExtra("activityid", "702")).setup().get();
            // The notice shown is a longer fixed text, not the server's message as sent.
            assertTrue(shows("您已投过票，不可再投票，感谢您的参与！！！"));
            // No view with the vote button's text exists, so the questions were never built.
            assertNull(findAny(vote.getWindow().getDecorView(), "投票"));
        } finally {
            // Shutting down in finally frees the server even when an assertion fails.
            server.shutdown();
        }
    }

    /** Selection activities are listed; a row opens SELECTION_ITEAM, which has no screen (the fallback shows). */
    @Test
    public void selectionRowFallsBackToDevelopment() {
        signIn();
        Activity list = open(launcher(), "85");
        // The first page asks from offset 0 and carries the signed-in token.
        assertTrue(sent("GET /api/pingxuanhuodong", "page=0") && sent("GET /api/pingxuanhuodong", "token=token-1001"));
        ListView rows = list.findViewById(R.id.listview);
        assertTrue(rowTexts(rows).contains("2024年“最美乡贤”评选|按村推荐、群众投票|2024-05-01~2024-05-31"));

        // the next page (rows from 10) is added below the first
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) list.findViewById(R.id.refreshLayout)).autoLoadMore();
        // page is a row offset, so the second request asks for page=10 rather than 1.
        assertTrue(sent("GET /api/pingxuanhuodong", "page=10"));
        // Both pages together hold four rows, which shows that the second page was appended.
        await("next page", () -> rows.getAdapter().getCount() == 4);
        clickRow(rows, "优秀志愿者评选");
        assertEquals(DevelopmentActivity.class, next().getClass());
    }
}
