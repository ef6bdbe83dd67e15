package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.proxy.IUpdateParser;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for XUpdate's XUpdate, written from this app's callers. update() fetches the update
 * URL with a GET on a background thread and hands the body to the parser. When the parser finds
 * an update, a dialog offers it; "立即更新" opens the download URL. A failed fetch or parse is only
 * logged.
 */
public class XUpdate {

    private static final String TAG = "XUpdate";

    public static Builder newBuild(Context context) {
        return new Builder(context);
    }

    public static class Builder {

        private final Context context;
        private String updateUrl;
        private IUpdateParser updateParser;

        Builder(Context context) {
            this.context = context;
        }

        public Builder updateUrl(String updateUrl) {
            this.updateUrl = updateUrl;
            return this;
        }

        public Builder updateParser(IUpdateParser updateParser) {
            this.updateParser = updateParser;
            return this;
        }

        public void update() {
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Fetched with a new OkHttpClient and no XUpdate init, unlike the real
                        // library, which sends the check through its configured
                        // IUpdateHttpService.
                        Response response = new OkHttpClient().newCall(new Request.Builder().url(updateUrl).build()).execute();
                        String body = response.body().string();
                        if (!response.isSuccessful()) {
                            Log.e(TAG, "update check failed: HTTP " + response.code());
                            return;
                        }
                        final UpdateEntity entity = updateParser.parseJson(body);
                        if (entity != null && entity.isHasUpdate()) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    prompt(entity);
                                }
                            });
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "update check failed", e);
                    }
                }
            }).start();
        }

        private void prompt(final UpdateEntity entity) {
            // A plain AlertDialog here, whereas the real library shows its own update dialog.
            new AlertDialog.Builder(context)
                    .setTitle("发现新版本：" + entity.getVersionName())
                    .setMessage(entity.getUpdateContent())
                    .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the URL in a viewer, whereas the real library downloads and
                            // installs the APK itself.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getDownloadUrl())));
                        }
                    })
                    .setNegativeButton("以后再说", null)
                    .show();
        }
    }
}
