package com.unicom.xdxf.unicomsdk.share.wechat;

import android.content.Context;
import android.widget.Toast;

import com.xq.fasterdialog.dialog.LoadingDialog;

/**
 * Stand-in for the WeChat share SDK: WeChat is another app and is not installed here, so every
 * share tells the user so and closes the given loading dialog.
 */
public class WXOPEN {

    // 分享朋友圈
    public void share_pyq2(Context context, String title, String content, String link, LoadingDialog loadingDialog) {
        notInstalled(context, loadingDialog);
    }

    // 分享微信好友
    public void share_wx2(Context context, String title, String link, String content, LoadingDialog loadingDialog) {
        notInstalled(context, loadingDialog);
    }

    // 不经过SDK, 直接分享文字给好友
    public void shareText2WechatFriend(Context context, String title, String text) {
        notInstalled(context, null);
    }

    private void notInstalled(Context context, LoadingDialog loadingDialog) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        Toast.makeText(context, "请先安装微信", Toast.LENGTH_SHORT).show();
    }
}
