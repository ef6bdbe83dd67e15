/*
 * Sends share requests to WeChat and DingTalk using the stored context. Each WeChat method creates
 * a new WXOPEN and delegates to it. DD builds the DingTalk client from an app id looked up in
 * HTTP_URL and checks that the app is installed and supports the API. It then sends a web-page
 * message, or shows a toast otherwise.
 */
package com.unicom.xdxf.unicomsdk.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.unicom.xdxf.R;
import com.unicom.xdxf.unicomsdk.share.wechat.WXOPEN;
import com.xq.fasterdialog.dialog.LoadingDialog;

public class Share {

    private Context context;
    /**
     * Assigned by DD just before sendWebPageMessage uses it; null until DD is first called.
     */
    private IDDShareApi iddShareApi;

    public Share(Context c) {
        this.context = c;
    }

    public void WechatPyq(String title, String link, String content, LoadingDialog loadingDialog) {
        WXOPEN wxopen = new WXOPEN();
        wxopen.share_pyq2(context, title, content, link, loadingDialog);
    }

    public void WechatHy(String title, String link, String content, LoadingDialog loadingDialog) {
        WXOPEN wxopen = new WXOPEN();
        wxopen.share_wx2(context, title, link, content, loadingDialog);
    }

    public void WechatHyNoSDK(Activity activity, String title, String text) {
        WXOPEN wxopen = new WXOPEN();
        wxopen.shareText2WechatFriend(context, title, text);
    }

    public void DD(String link, String title, String text) {
        String APP_ID = com.unicom.xdxf.unicomsdk.context.Context.HTTP_URL.get("APP_ID_DD");

        iddShareApi = DDShareApiFactory.createDDShareApi(context, APP_ID, true);

        // The install check runs before the API-support check; both failures show the same toast,
        // so the user cannot tell them apart.
        if (iddShareApi.isDDAppInstalled()) {
            if (iddShareApi.isDDSupportAPI()) {
                sendWebPageMessage(false, link, title, text);
            } else {
                Toast.makeText(context, "不支持分享好友", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(context, "不支持分享好友", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * toDing chooses sendReqToDing over sendReq; DD always passes false.
     */
    private void sendWebPageMessage(boolean toDing, String strLink, String title, String text) {
        DDWebpageMessage webPageMessage = new DDWebpageMessage();
        webPageMessage.mUrl = strLink;

        DDMediaMessage mediaMessage = new DDMediaMessage();
        mediaMessage.mMediaObject = webPageMessage;
        mediaMessage.mTitle = title;
        // An empty text falls back to the link, e.g. text "" with link L gives content L; a null
        // text stays null because "".equals(null) is false.
        mediaMessage.mContent = ("".equals(text) ? strLink : text);
        // The thumbnail comes from a bundled mipmap, and the cast requires that it decodes to a
        // BitmapDrawable.
        mediaMessage.setThumbImage(((BitmapDrawable) context.getResources().getDrawable(R.mipmap.sharedd)).getBitmap());

        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = mediaMessage;

        if (toDing) {
            iddShareApi.sendReqToDing(req);
        } else {
            iddShareApi.sendReq(req);
        }
    }
}
