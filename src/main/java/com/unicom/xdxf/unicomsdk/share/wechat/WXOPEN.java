/*
 * Shares a web page to a chat or to the timeline through the WeChat open SDK, or sends plain text
 * straight to the app's share screen. The two SDK entry points differ only in scene and both go
 * through send. send closes the caller's loading dialog first, checks that the app is installed,
 * registers the app id and posts one request.
 */
package com.unicom.xdxf.unicomsdk.share.wechat;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unicom.xdxf.utils.TencentJump;
import com.xq.fasterdialog.dialog.LoadingDialog;

import static com.unicom.xdxf.unicomsdk.context.Context.WX_APP_ID;

/**
 * 微信分享 (WeChat open SDK). The arguments are named as the share sheet fills them through Share:
 * link, the page title and the app's name.
 */
public class WXOPEN {

    // 分享朋友圈
    public void share_pyq2(Context context, String link, String title, String description, LoadingDialog loadingDialog) {
        send(context, link, title, description, SendMessageToWX.Req.WXSceneTimeline, loadingDialog);
    }

    // 分享微信好友
    public void share_wx2(Context context, String link, String description, String title, LoadingDialog loadingDialog) {
        send(context, link, title, description, SendMessageToWX.Req.WXSceneSession, loadingDialog);
    }

    // 不经过SDK, 直接分享文字给好友
    public void shareText2WechatFriend(Context context, String title, String text) {
        // Installation is checked through TencentJump here, because this path never creates an
        // IWXAPI.
        if (!TencentJump.isWeixinAvilible(context)) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The explicit component sends the intent straight to the chat share screen instead of
        // showing a chooser.
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // NEW_TASK lets this start from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private void send(Context context, String link, String title, String description, int scene, LoadingDialog loadingDialog) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        // The dialog is dismissed before the install check, so it closes on both the failure path
        // and the send path.
        loadingDialog.dismiss();
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        api.registerApp(WX_APP_ID);
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(link));
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A timestamp-based transaction id tells this request apart from others in the SDK's
        // reply.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
