package com.android.dingtalk.share.ddsharemodule;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;

/**
 * Replacement for the DingTalk share SDK's DDShareApiFactory (not served by any registry here),
 * written from this app's callers: DingTalk counts as installed and supported when its package is
 * on the device, and a request hands the web-page message to that app as a share intent.
 */
public class DDShareApiFactory {

    private static final String DD_PACKAGE = "com.alibaba.android.rimet";

    public static IDDShareApi createDDShareApi(final Context context, String appId, boolean checkSignature) {
        return new IDDShareApi() {
            @Override
            public boolean isDDAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(DD_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean isDDSupportAPI() {
                // Only checks that DingTalk is installed, while the real call also checks that the
                // installed version supports the API.
                return isDDAppInstalled();
            }

            @Override
            public void sendReq(SendMessageToDD.Req req) {
                DDMediaMessage message = req.mMediaMessage;
                String link = ((DDWebpageMessage) message.mMediaObject).mUrl;
                String text = message.mContent == null || message.mContent.equals(link) ? link : message.mContent + "\n" + link;
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage(DD_PACKAGE);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, message.mTitle);
                intent.putExtra(Intent.EXTRA_TEXT, text);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }

            @Override
            public void sendReqToDing(SendMessageToDD.Req req) {
                // Sends the same share intent as sendReq here, not a separate Ding message as the
                // real SDK does.
                sendReq(req);
            }
        };
    }
}
