/*
 * Covers three screens reached after signIn: my points, opened by key 59, the lecture hall, opened
 * by key 86, and the rankings, reached through the 积分排行 tile of the 我的 tab. Each test clicks tabs,
 * menus and rows, then checks the texts shown and the query parameters sent. Paging is driven
 * through SmartRefreshLayout.autoLoadMore and checked by adapter counts and page parameters, which
 * differ per screen. Time-bound behaviour, such as the study countdown, is driven by advancing
 * Robolectric's main looper rather than by waiting.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.unicom.xdxf.unicomsdk.adapter.FragmentAdapter;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.study.LectureHallIteamActivity;
import com.unicom.xdxf.view.tegralin.TegralinRankingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My points, studying a course of the lecture hall and the points rankings. */
public class StudyTest extends AppTestBase {

    /** My points by tab, for a chosen month or all months, with the next page added below. */
    @Test
    public void pointsByTabMonthAndPage() {
        signIn();
        Activity points = open(launcher(), "59");
        ListView list = points.findViewById(R.id.listview);
        // Row texts come back separated by |, so a title with its time and a +10 score are matched
        // as pieces.
        assertTrue(rowTexts(list).contains("五月主题党日|时间：2024/05/06 ") && rowTexts(list).contains("|+10|"));
        assertTrue(texts(points).contains("姓名：张三|所在支部：第一党支部|38 分"));
        assertTrue(texts(points).contains("+20|支部积分|+12|社区活动积分|+6|线下学习积分"));
        // The default branch list asks from start=0.
        assertTrue(sent("GET /api/wodejifen_shuju", "start=0"));

        // textView152 and textView153 switch the list to community and study points; the study tab
        // pages with its own xxstart parameter.
        points.findViewById(R.id.textView152).performClick();
        await("community rows", () -> rowTexts(list).contains("社区环境整治志愿服务|时间：2024-05-08|+5"));
        points.findViewById(R.id.textView153).performClick();
        await("study rows", () -> rowTexts(list).contains("乡村振兴政策解读|时间：2024-04-26|+4"));
        assertTrue(sent("GET /api/wodejifen_shuju", "xxstart=0"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        requests().clear();
        points.findViewById(R.id.rightmenu).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 3 is April and the label shows 2024-04; both
        // the summary and the list are asked again with ym=2024-04.
        picker.updateDate(2024, 3, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("2024-04", ((TextView) points.findViewById(R.id.textView37)).getText().toString());
        assertTrue(sent("GET /api/wodejifen_xinxi", "ym=2024-04") && sent("GET /api/wodejifen_shuju", "ym=2024-04"));

        requests().clear();
        // contenMenu drops the month: the label returns to 选择年月 and ym is sent empty, which the
        // regex accepts only as ym= followed by & or the end.
        points.findViewById(R.id.contenMenu).performClick();
        assertEquals("选择年月", ((TextView) points.findViewById(R.id.textView37)).getText().toString());
        String all = request("GET /api/wodejifen_xinxi");
        assertTrue(all, all.matches(".*[?&]ym=(&.*)?"));

        // textView158 returns to the branch tab, which shows 2 rows.
        points.findViewById(R.id.textView158).performClick();
        await("branch rows", () -> list.getAdapter().getCount() == 2 && rowTexts(list).contains("五月主题党日"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) points.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Here the next page starts at the offset start=10, and its rows are added, giving 4.
        assertTrue(sent("GET /api/wodejifen_shuju", "start=10"));
        await("next page", () -> list.getAdapter().getCount() == 4);
    }

    /** A course of the month opens; its text can be enlarged; after shichang minutes the study is saved; the records list it. */
    @Test
    public void courseIsStudiedForItsMinutesAndSaved() {
        signIn();
        Activity hall = open(launcher(), "86");
        // The hall asks for the courses of the current month, formatted yyyy-MM from the device
        // clock.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertTrue(sent("GET /api/wekedajiangtan", "curMonth=" + month));
        ListView list = hall.findViewById(R.id.listview);
        clickRow(list, "新时代党员的责任担当 微党课");
        Activity course = next();
        assertEquals(LectureHallIteamActivity.class, course.getClass());
        // shichang arrives as the string 1, the minutes the course must be studied.
        assertEquals("1", course.getIntent().getStringExtra("shichang"));
        assertTrue(sent("GET /api/wekedajiangtan_show", "courseId=1201"));
        ViewGroup content = course.findViewById(R.id.llllll);
        await("content", () -> texts(content).contains("新时代党员要牢记初心使命"));
        // The last child of the content is the text that button13 enlarges to 24sp, checked within
        // 0.01 px.
        TextView text = (TextView) content.getChildAt(content.getChildCount() - 1);

        course.findViewById(R.id.button13).performClick();
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, course.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01f);

        // With 1 minute to study, the countdown still shows after 30 seconds; 30 plus 31 passes
        // the 60 seconds, and the done dialog shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(texts(course).contains("距离学习完成还有："));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        shows("恭喜您，学习完成");
        assertEquals("学习完成", ((TextView) course.findViewById(R.id.textView60)).getText().toString());
        press("确定");
        // The study is saved once the dialog is confirmed, and then the course closes.
        assertTrue(sent("GET /api/wekedajiangtan_save", "courseId=1201"));
        await("closed", course::isFinishing);

        // a row of the next page opens its own course
        ((SmartRefreshLayout) list.getParent()).autoLoadMore();
        await("next page", () -> list.getAdapter().getCount() == 4);
        // Index 3 is the last of the four rows, so it came with the second page; it opens course
        // 1202 rather than 1201.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        assertEquals("1202", next().getIntent().getStringExtra("learnId"));

        // the right menu lists the user's study records of the month
        hall.findViewById(R.id.rightmenu).performClick();
        Activity records = next();
        // The records ask with month, not curMonth, set to the same yyyy-MM value.
        assertTrue(sent("GET /api/wekedajiangtan_user", "month=" + month));
        assertTrue(rowTexts(records.findViewById(R.id.listview)).contains("新时代党员的责任担当  理论学习"));
    }

    /** Each tab of the rankings lists its own ranking, top three first; a load more asks for the next page. */
    @Test
    public void rankingsByTabAndNextPage() {
        signIn();
        start(MainActivity.class);
        HomeActivity home = (HomeActivity) next();
        home.switchTab(R.id.my);
        ListView tiles = await("rows", () -> home.findViewById(R.id.my_view_list));
        click(tiles, tiles, "积分排行");
        Activity ranking = next();
        assertTrue(texts(ranking).contains("积分排行|个人积分|支部积分|支部人员积分|"));
        // Each tab lists second, first and third place, then the rows from rank 4, whose name
        // shows twice.
        String[] rows = {"第二名|李秀英|92积分|第一名|张三|96积分|第三名|王建国|88积分|4|赵志刚|赵志刚|75积分|",
                "第二名|第二党支部|498积分|第一名|第一党支部|560积分|第三名|第三党支部|455积分|4|城关社区党支部|城关社区党支部|402积分|",
                "第二名|王建国|88积分|第一名|张三|96积分|第三名|陈丽华|81积分|4|刘海|刘海|70积分|"};
        TabLayout tabs = ranking.findViewById(R.id.tab_layout);
        FragmentAdapter pages = (FragmentAdapter) ((ViewPager) ranking.findViewById(R.id.page)).getAdapter();
        for (int i = 0; i < rows.length; i++) {
            tabs.getTabAt(i).view.performClick();
            assertEquals(rows[i], rowTexts(pages.getItem(i).getView().findViewById(R.id.listview)));
        }

        View page = pages.getItem(2).getView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoLoadMore();
        // This tab pages by zbrystart=1, where the points list used start=10; the list grows to 6.
        assertTrue(sent("GET /api/jifenpaihang_gerenjifen_zhibujifen", "zbrystart=1"));
        await("next page", () -> ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount() == 6);
        // the paged rows continue the ranks of the first page of ten
        ListView list = page.findViewById(R.id.listview);
        assertEquals("11|张三|张三|96积分|", texts(list.getAdapter().getView(2, null, list)));
    }

    /** A rotation re-creates the rankings screen, whose pages come back through their no-argument constructors. */
    @Test
    public void rankingsSurviveARotation() {
        signIn();
        // setup then recreate destroys the activity and builds it again, so the texts checked come
        // from the re-created pages.
        Activity ranking = Robolectric.buildActivity(TegralinRankingActivity.class).setup().recreate().get();
        assertTrue(texts(ranking).contains("个人积分|支部积分|支部人员积分|"));
    }
}
