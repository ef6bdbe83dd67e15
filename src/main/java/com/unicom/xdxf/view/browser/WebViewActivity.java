/*
 * Shows a web page in a WebView and passes the user id to the page as a userid query parameter,
 * with 0 for guests. onCreate builds the URL from the intent extra and wires JavaScript, two
 * bridge objects, link routing, a progress bar, a back button and three text-zoom buttons. For
 * URLs containing /cms/ it also adds a share menu. The progress callback keeps shareTitle current,
 * and showBottomDialog reads url and shareTitle when a share option is tapped. onResume and
 * onPause resume and pause the WebView and its timers, and the page reloads on every resume and
 * after any activity result.
 */
package com.unicom.xdxf.view.browser;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.componentinstance.ALetaiJavascriptInterface;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.share.Share;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.LoadingDialog;

public class WebViewActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.webview)
    protected WebView browser;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;

    @FindView(id = R.id.progress)
    protected ProgressBar lodingBar;


    private String channelId;
    @FindView(id = R.id.button15)
    private Button xiao;
    @FindView(id = R.id.button14)
    private Button zhong;
    @FindView(id = R.id.button13)
    private Button da;
    /**
     * Title of the current page, refreshed on every progress callback; it stays null until the
     * first callback, so a share made before then passes a null title.
     */
    private String shareTitle;
    /**
     * Intent URL with the userid parameter appended in onCreate; it is the page loaded, the host
     * reference for link routing and the address shared from the dialog.
     */
    private String url;

    /**
     * Exposed to pages as java_obj; both methods have empty bodies, so page calls to them return
     * with no effect.
     */
    public class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {

        }

        @JavascriptInterface
        public void showDescription(String str) {

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // reload runs on every resume, including the first one right after onCreate, so the page
        // is refreshed each time the activity comes back to the foreground.
        if (browser != null) {
            browser.onResume();
            browser.resumeTimers();
            browser.reload();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (browser != null) {
            browser.onPause();
            // pauseTimers pauses JavaScript timers, layout and parsing for all WebViews in the
            // process, so onResume must call resumeTimers to restart them.
            browser.pauseTimers();

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for every result, whatever requestCode or resultCode is.
        browser.reload();
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "ResourceAsColor", "JavascriptInterface"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        Intent intent = getIntent();
        this.url = intent.getStringExtra("url");
        // toUpperCase makes the check case-insensitive, so guest and Guest also become userid 0.
        String userId = new SysData().User(this).getId();
        //如果没有登录就传 访客ID为:0
        if (userId.toUpperCase().equals("GUEST")) {
            // A URL that already contains ? gets & as separator, otherwise ?; for a guest,
            // page.html?a=1 becomes page.html?a=1&userid=0 and page.html becomes
            // page.html?userid=0.
            if (this.url.contains("?")) {
                this.url = this.url + "&userid=0";
            } else {
                this.url = this.url + "?userid=0";
            }
        } else {
            if (this.url.contains("?")) {
                this.url = this.url + "&userid=" + userId;
            } else {
                this.url = this.url + "?userid=" + userId;
            }
        }
        this.channelId = intent.getStringExtra("channelId");

        final WebSettings webSettings = browser.getSettings();
        //激活JS
        webSettings.setJavaScriptEnabled(true);
        lodingBar.setVisibility(View.VISIBLE);
        lodingBar.setProgress(0);
        lodingBar.setMax(100);

        // Both bridges are added before loadUrl, because a WebView injects added interfaces only
        // into pages loaded after the call; aletaiBrowser receives the userid-bearing url.
        browser.addJavascriptInterface(new ALetaiJavascriptInterface(WebViewActivity.this, this.url), "aletaiBrowser");

        browser.addJavascriptInterface(new InJavaScriptLocalObj(), "java_obj");

        browser.loadUrl(this.url);
        WebSettings settings = browser.getSettings();
        settings.setUserAgentString("阿勒乐泰/48.0");

        browser.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //本站页面在WebView打开；其他站点交给系统浏览器，不带JS接口
                String host = Uri.parse(url).getHost();
                // The reference host comes from the field url, which the parameter shadows.
                // Same-host links stay in this WebView with the bridges; other hosts and host-less
                // URLs go to an ACTION_VIEW intent. Returning true in both cases stops the WebView
                // loading the URL itself.
                if (host != null && host.equals(Uri.parse(WebViewActivity.this.url).getHost())) {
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
                // At 100 the bar is hidden; any lower value shows it again, so each new navigation
                // brings it back.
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
                // Closes the activity instead of stepping back through WebView history.
                finish();
            }
        });


        // Each zoom listener touches all three button fields; onCreate assigns all three before
        // any click can arrive.
        xiao = (Button) findViewById(R.id.button15);

        xiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                xiao.setTextColor(Color.WHITE);        //字体颜色
                xiao.setBackgroundResource(R.drawable.dzx_btn_selected);
                // setTextZoom takes a percentage: 100 is normal size, and the other buttons' 140
                // and 180 enlarge text by 40% and 80%. The tapped button turns white on the
                // selected drawable and the other two are reset.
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
        // INVISIBLE hides the zoom buttons on the map page but keeps their layout space.
        if (this.url.contains("/page/tissue/map.html")) {
            da.setVisibility(View.INVISIBLE);
            xiao.setVisibility(View.INVISIBLE);
            zhong.setVisibility(View.INVISIBLE);
        }
        // Only URLs containing /cms/ get the share menu; elsewhere the menu stays invisible and
        // unclickable.
        if (this.url.contains("/cms/")) {
            rightmenu.setVisibility(View.VISIBLE);
            rightmenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showBottomDialog();

                }
            });
        } else {
            rightmenu.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 底部显示Dialog
     */
    private void showBottomDialog() {
        // Opens the share layout in a dialog pinned to the bottom of the window. Each option
        // builds a new Share for this activity, passes url and the current shareTitle, and then
        // dismisses the dialog.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        //填充对话框的布局
        View inflate = View.inflate(this, R.layout.unicom_share_dialog, null);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // These window settings follow setContentView; MATCH_PARENT width with WRAP_CONTENT height
        // gives a sheet as wide as the window and as tall as its content.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        inflate.findViewById(R.id.ll_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share share = new Share(WebViewActivity.this);
                share.DD(url, shareTitle, "");
                dialog.dismiss();
            }
        });

        //分享朋友圈
        inflate.findViewById(R.id.ll_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new LoadingDialog with its own text is given to Share on each tap; this code
                // never shows or dismisses it.
                LoadingDialog loadingDialog = new LoadingDialog(WebViewActivity.this);
                loadingDialog.setLoadingText("分享朋友圈");
                Share share = new Share(WebViewActivity.this);
                share.WechatPyq(url, "雪都先锋App", shareTitle, loadingDialog);
                dialog.dismiss();
            }
        });

        //分享微信好友
        inflate.findViewById(R.id.ll_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoadingDialog loadingDialog = new LoadingDialog(WebViewActivity.this);
                loadingDialog.setLoadingText("分享微信好友");
                UnicomLog unicomLog = new UnicomLog();
                unicomLog.e("url=" + url);
                Share share = new Share(WebViewActivity.this);
                share.WechatHy(url, "雪都先锋App", shareTitle, loadingDialog);
                dialog.dismiss();
            }
        });
        
        inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
