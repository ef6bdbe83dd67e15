/*
 * Shows a map page in a WebView with a fixed title, using the same JavaScript bridges, link
 * routing, progress bar and text-zoom buttons as WebViewActivity. It loads the intent URL
 * unchanged and always hides the share menu. The back button walks back through WebView history
 * until the current address equals the map URL built from the APP_URL_2 base, and only then closes
 * the activity. All wiring happens in onCreate.
 */
package com.unicom.xdxf.view.browser;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.unicomsdk.componentinstance.ALetaiJavascriptInterface;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.tag.FindView;

public class WebViewPartMapActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.webview)
    protected WebView browser;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;

    @FindView(id = R.id.progress)
    protected ProgressBar lodingBar;

    /**
     * url is the intent extra exactly as given, with no userid parameter; it is both the page
     * loaded and the host reference for link routing.
     */
    private String url, channelId, shareTitle;

    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.button15)
    private Button xiao;
    @FindView(id = R.id.button14)
    private Button zhong;
    @FindView(id = R.id.button13)
    private Button da;

    /**
     * Exposed to pages as java_obj; both methods have empty bodies, so page calls to them have no
     * effect.
     */
    public class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {

        }

        @JavascriptInterface
        public void showDescription(String str) {

        }

    }

    @SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        title.setText("党建电子地图");

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");

        this.channelId = intent.getStringExtra("channelId");
        // The share menu is always hidden here, whatever the URL.
        rightmenu.setVisibility(View.INVISIBLE);
        final WebSettings webSettings = browser.getSettings();
        //激活JS
        webSettings.setJavaScriptEnabled(true);
        lodingBar.setVisibility(View.VISIBLE);
        lodingBar.setProgress(0);
        lodingBar.setMax(100);

        //将java代码暴露给js使用
        browser.addJavascriptInterface(new ALetaiJavascriptInterface(WebViewPartMapActivity.this, this.url), "aletaiBrowser");

        browser.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        // The interfaces are added before this load so the first page can already call them.
        browser.loadUrl(this.url);

        WebSettings settings = browser.getSettings();
        settings.setUserAgentString("阿勒乐泰/48.0");

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //本站页面在WebView打开；其他站点交给系统浏览器，不带JS接口
                String host = Uri.parse(url).getHost();
                // Only links on the same host as the field url stay in this WebView; others and
                // host-less URLs open through an ACTION_VIEW intent, and true stops the WebView
                // loading them itself.
                if (host != null && host.equals(Uri.parse(WebViewPartMapActivity.this.url).getHost())) {
                    view.loadUrl(url);
                } else {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
                return true;
            }
        });

        browser.setVerticalScrollBarEnabled(false);

        browser.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                //newProgress范围为 0~100

                lodingBar.setProgress(newProgress);
                shareTitle = view.getTitle();
                // The bar hides at 100 and reappears for any lower value.
                if (newProgress == 100) {
                    shareTitle = view.getTitle();
                    browser.getTitle();
                    lodingBar.setVisibility(View.GONE);
                } else {
                    lodingBar.setVisibility(View.VISIBLE);
                }
            }
        });

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map address is rebuilt on each tap from the APP_URL_2 base. The comparison
                // with getUrl is an exact string match, so any added query string or fragment
                // sends the tap to goBack instead of finish.
                String mapUrl = Context.HTTP_URL.get("APP_URL_2") + "/page/tissue/map.html";
                String webUrl = browser.getUrl();
                UnicomLog unicomLog = new UnicomLog();
                unicomLog.e("地址：" + mapUrl);
                unicomLog.e("地址：" + webUrl);
                if (mapUrl.equals(webUrl)) {
                    finish();
                } else {
                    browser.goBack();
                }
            }
        });


        // As in WebViewActivity, the three buttons are looked up again before their listeners are
        // set, and each listener touches all three fields.
        xiao = (Button) findViewById(R.id.button15);

        xiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                xiao.setTextColor(Color.WHITE);        //字体颜色
                xiao.setBackgroundResource(R.drawable.dzx_btn_selected);
                // Zoom values 100, 140 and 180 are percentages of normal text size; the tapped
                // button turns white on the selected drawable and the other two are reset.
                webSettings.setTextZoom(100);

                zhong.setTextColor(Color.BLACK);
                zhong.setBackgroundResource(R.drawable.dzx_btn_select);
                da.setTextColor(Color.BLACK);
                da.setBackgroundResource(R.drawable.dzx_btn_select);
            }
        });
        zhong = (Button) findViewById(R.id.button14);
        zhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                zhong.setTextColor(Color.WHITE);
                zhong.setBackgroundResource(R.drawable.dzx_btn_selected);
                webSettings.setTextZoom(140);

                xiao.setTextColor(Color.BLACK);
                xiao.setBackgroundResource(R.drawable.dzx_btn_select);
                da.setTextColor(Color.BLACK);
                da.setBackgroundResource(R.drawable.dzx_btn_select);
            }
        });
        da = (Button) findViewById(R.id.button13);
        da.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                da.setTextColor(Color.WHITE);
                da.setBackgroundResource(R.drawable.dzx_btn_selected);
                webSettings.setTextZoom(180);

                xiao.setTextColor(Color.BLACK);
                xiao.setBackgroundResource(R.drawable.dzx_btn_select);
                zhong.setTextColor(Color.BLACK);
                zhong.setBackgroundResource(R.drawable.dzx_btn_select);
            }
        });

        // When the starting URL is the map page, the zoom buttons become invisible but keep their
        // layout space.
        if (this.url.contains("/page/tissue/map.html")) {
            da.setVisibility(View.INVISIBLE);
            xiao.setVisibility(View.INVISIBLE);
            zhong.setVisibility(View.INVISIBLE);
        }
    }

}
