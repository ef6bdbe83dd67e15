/*
 * Robolectric tests of the news flow: a channel row or carousel slide opens its article in
 * WebViewActivity with the user id added to the URL. They also cover a refresh that fails when the
 * back end cannot be reached, and the article page's text size buttons and share sheet. A last
 * test checks that search ignores blank input and opens the tapped hit. rows() finds the first
 * filled list on screen, and loadedUrl() reads the web view's last URL after checking that the
 * activity is the browser screen.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.stx.xhb.xbanner.XBanner;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.view.browser.WebViewActivity;
import com.unicom.xdxf.view.home.HomeActivity;
import com.unicom.xdxf.view.sys.SearchCMSActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Open an article from 知天下, its text size and share, search news. */
public class NewsTest extends AppTestBase {

    /** The first list on screen that shows rows. */
    private static ListView rows(View view) {
        // A depth-first search that checks the view itself before its children, so the outermost
        // filled list wins; it returns null while nothing has rows, which lets await keep polling.
        if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getAdapter().getCount() > 0) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = rows(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String loadedUrl(Activity web) {
        assertEquals(WebViewActivity.class, web.getClass());
        // The shadow records the last URL passed to the web view.
        return shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void channelRowAndCarouselOpenTheirArticles() {
        signIn();
        start(MainActivity.class);
        Activity home = next();
        assertEquals(HomeActivity.class, home.getClass());
        ListView list = await("channel rows", () -> rows(home.getWindow().getDecorView()));
        // The last row is a news row, the first the carousel.
        int position = list.getAdapter().getCount() - 1;
        CurrencyAdapterModel row = (CurrencyAdapterModel) list.getAdapter().getItem(position);
        assertEquals("template_unicom_news", row.getTemplateName());
        // A null view is enough; the list's item click listener gets only the position.
        list.performItemClick(null, position, 0);
        Activity web = next();
        // The row's first event URL is opened with "?userid=1001" appended.
        assertEquals(row.getEvent_content().get(0) + "?userid=1001", loadedUrl(web));
        assertEquals(row.getPDataIsd().get(0), web.getIntent().getStringExtra("channelId"));
        // a link on the article's site opens in place; one to another site leaves for the browser
        WebView browser = web.findViewById(R.id.webview);
        String sameSite = loadedUrl(web).substring(0, loadedUrl(web).indexOf('/', 8)) + "/cms/article/5012.html";
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, sameSite);
        shadowOf(browser).getWebViewClient().shouldOverrideUrlLoading(browser, "http://example.com/");
        assertEquals(sameSite, loadedUrl(web));
        // The link to another site leaves as an ACTION_VIEW intent, and the web view keeps the
        // same-site URL.
        assertEquals(Intent.ACTION_VIEW, nextIntent().getAction());

        CurrencyAdapterModel carousel = (CurrencyAdapterModel) list.getAdapter().getItem(0);
        assertEquals("template_unicom_rotation", carousel.getTemplateName());
        // The carousel slides are awaited because the banner fills after the list.
        XBanner banner = await("carousel", () -> (XBanner) home.findViewById(R.id.rotation));
        banner.getChildAt(0).performClick();
        assertEquals(carousel.getEvent_content().get(0) + "?userid=1001", loadedUrl(next()));
    }

    /** With the back end down, a channel's refresh says so in a dialog and the app stays up. */
    @Test
    public void refreshWithoutNetworkShowsTheError() throws Exception {
        signIn();
        start(MainActivity.class);
        Activity home = next();
        View list = await("channel rows", () -> rows(home.getWindow().getDecorView()));
        // Port 0 gives a free port; once the socket is closed nothing listens there, so every
        // request to it is refused.
        try (ServerSocket closed = new ServerSocket(0)) {
            Context.HTTP_URL.put("APP_URL", "http://127.0.0.1:" + closed.getLocalPort());
        }
        // Climb from the list to the enclosing SmartRefreshLayout that owns the refresh.
        while (!(list instanceof SmartRefreshLayout)) {
            list = (View) list.getParent();
        }
        ((SmartRefreshLayout) list).autoRefresh();
        shows("网络错误：");
        // The error only shows a dialog; the home screen keeps running.
        assertFalse(home.isFinishing());
    }

    @Test
    public void textSizeAndShareOfACmsArticle() {
        signIn();
        Activity home = start(HomeActivity.class);
        // open starts the named screen from home with the given key and value extras.
        Activity web = open(home, "WEBVIEW", "url", "http://127.0.0.1:18080/cms/article/5011.html", "channelId", "5011");
        WebView browser = web.findViewById(R.id.webview);
        // The three size buttons set the text zoom to 180, 140 and 100 percent.
        web.findViewById(R.id.button13).performClick();
        assertEquals(180, browser.getSettings().getTextZoom());
        web.findViewById(R.id.button14).performClick();
        assertEquals(140, browser.getSettings().getTextZoom());
        web.findViewById(R.id.button15).performClick();
        assertEquals(100, browser.getSettings().getTextZoom());

        web.findViewById(R.id.rightmenu).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_1).performClick();
        assertEquals("不支持分享好友", toast());
        // The share sheet closes after a choice even when the share cannot be made.
        assertFalse(sheet.isShowing());
        web.findViewById(R.id.rightmenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_2).performClick();
        assertEquals("请先安装微信", toast());

        // with DingTalk on the device the page's link and title leave for it
        PackageInfo dingTalk = new PackageInfo();
        dingTalk.packageName = "com.alibaba.android.rimet";
        // Installing a package under DingTalk's name in the shadow package manager makes the share
        // target present.
        shadowOf(web.getPackageManager()).installPackage(dingTalk);
        // A finished load at 100 percent, reported with a web view whose title is fixed, gives the
        // share its subject.
        shadowOf(browser).getWebChromeClient().onProgressChanged(new WebView(web) {
            @Override
            public String getTitle() {
                return "县委理论学习中心组开展专题学习";
            }
        }, 100);
        web.findViewById(R.id.rightmenu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_1).performClick();
        Intent sent = nextIntent();
        assertEquals("com.alibaba.android.rimet", sent.getPackage());
        assertEquals("县委理论学习中心组开展专题学习", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text is the page's loaded URL.
        assertEquals(loadedUrl(web), sent.getStringExtra(Intent.EXTRA_TEXT));

        // only CMS articles can be shared
        Activity page = open(home, "WEBVIEW", "url", "http://127.0.0.1:18080/page/tissue/list.html");
        // A page outside the CMS article path hides the share menu.
        assertEquals(View.INVISIBLE, page.findViewById(R.id.rightmenu).getVisibility());
    }

    @Test
    public void searchSendsNonBlankTextAndOpensAHit() {
        signIn();
        Activity home = start(HomeActivity.class);
        home.findViewById(R.id.ll_search).performClick();
        Activity search = next();
        assertEquals(SearchCMSActivity.class, search.getClass());
        EditText text = search.findViewById(R.id.editText3);
        text.setText("   ");
        // The blank text must send nothing; idle lets any queued search run before the real text
        // is typed.
        idle();
        text.setText("老旧小区");
        String sent = request("GET /cms/search");
        assertTrue(sent, sent.contains("title=老旧小区") && sent.contains("page=0"));
        // Only one search request went out, the one for the non-blank text.
        assertEquals(1, requests().stream().filter(line -> line.startsWith("GET /cms/search")).count());
        ListView list = await("hits", () -> rows(search.getWindow().getDecorView()));
        String shown = texts(list);
        assertTrue(shown, shown.contains("城区老旧小区改造项目全面开工") && shown.contains("县住建局") && shown.contains("2025-06-17"));
        list.performItemClick(null, 0, 0);
        // The tapped hit opens its article with the user id appended.
        assertEquals("http://127.0.0.1:18080/cms/article/5012.html?userid=1001", loadedUrl(next()));
    }
}
