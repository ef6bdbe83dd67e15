/*
 * Exposes methods that page JavaScript in a WebView can call: the click handlers and the
 * no-argument openWzbItem only log their arguments, while the other two build Intents from the
 * page's arguments and start branch screens from the held context.
 */
package com.unicom.xdxf.unicomsdk.componentinstance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.unicom.xdxf.view.branchspace.BranchListShowActivity;
import com.unicom.xdxf.view.branchspace.BranchSurveyActivity;

public class ALetaiJavascriptInterface {

    /**
     * Cast to Activity when a screen is opened, so the open methods need an Activity here.
     */
    private Context context;
    /**
     * Forwarded only to the survey screen, as its url extra.
     */
    private String url;
    public ALetaiJavascriptInterface(Context context,String url) {
        this.context = context;
        this.url = url;
    }

    /* 点击图片 */
    @android.webkit.JavascriptInterface
    public void imageClick(String src) {
        Log.e("imageClick", "----点击了图片");
        Log.e("src",src);
    }

    /* 点击文字 */
    @android.webkit.JavascriptInterface
    public void textClick(String type,String item_pk) {
        // Logs only when both arguments are non-empty; TextUtils.isEmpty treats null and "" alike,
        // so either one missing skips silently.
        if(!TextUtils.isEmpty(type) && !TextUtils.isEmpty(item_pk)){
            Log.e("textClick", "----点击了文字");
            Log.e("type",type);
            Log.e("item_pk",item_pk);
        }
    }
    /**
     * JavaScript can reach both openWzbItem overloads; this one only logs.
     */
    @android.webkit.JavascriptInterface
    public void openWzbItem() {
        Log.e("openWzbItem", "----无参");
    }
    /* 打开支行调研 */
    @android.webkit.JavascriptInterface
    public void openWzbItem(String orgID, String title, String task) {
        Log.e("openWzbItem", "----有参" + orgID + "///"+ task + " title:" + title);
        // Passes orgid, title and the constructor URL; task is only logged. Finishing afterwards
        // removes the current activity from the back stack, so Back from the survey does not
        // return here.
        Intent intent = new Intent(context,BranchSurveyActivity.class);
        intent.putExtra("orgid",orgID);
        intent.putExtra("title",title);
        intent.putExtra("url",url);

        ((Activity)context).startActivity(intent);
        ((Activity)context).finish();
    }
    /* 打开支行列表 */
    @android.webkit.JavascriptInterface
    public void openSelectZb(String orgID, String title) {
        Log.e("openSelectZb", "----有参" + " title:" + title);


        // Unlike openWzbItem, the org ID goes under the key orginId and the current activity stays
        // open.
        Intent intent = new Intent(context,BranchListShowActivity.class);
        intent.putExtra("orginId",orgID);
        intent.putExtra("title",title);
        ((Activity)context).startActivity(intent);
    }
}
