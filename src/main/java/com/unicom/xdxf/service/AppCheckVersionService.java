/*
 * Checks the installed app version against the server's at startup, then routes to login, profile
 * validation, home or an update step through hooks the subclass supplies. checkVersion sends a GET
 * to the version-check URL, and the response JSON is stored in a field and parsed in checkAnaLysis
 * on the UI thread. A successful response cancels the caller's countdown timer and compares major
 * versions; test builds skip the comparison. A failed status shows a blocking alert that exits the
 * process. Any exception during parsing or routing cancels the timer and shows an error dialog
 * that finishes the activity.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.VersionModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;

public abstract class AppCheckVersionService {
    private Activity activity;
    private TextView dialog;
    private CountDownTimer countDownTimer;
    private String checkResJsonData;
    //用户ID
    private String userId;
    //登录令牌
    private String token;

    /**
     * dialog is the status label updated while checking. countDownTimer belongs to the caller and
     * is only cancelled here.
     */
    public AppCheckVersionService(Activity activity, TextView dialog, CountDownTimer countDownTimer) {

        this.activity = activity;
        this.dialog = dialog;
        this.countDownTimer = countDownTimer;
    }

    /**
     * 检查应用版本
     */
    public void checkVersion() {
        dialog.setText("检验版本信息...");
        String url = (String) Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_URL_CHECK_VERSION");


        // The request is sent with no parameters.
        HashMap<String, String> data = new HashMap<>();
        //请求网络请求
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            // Nothing happens on network failure, so the countdown timer keeps running on this
            // path.
            @Override
            public void failure(String message) {
            }

            @Override
            public void resposer(String data) {
                // The body is kept in a field so the UI-thread runnable and the error dialog can
                // both read it.
                checkResJsonData = data;
                checkAnaLysis();
            }
        }.requestGET(url, data);
    }

    private void checkAnaLysis() {
        // Parsing and routing run on the UI thread because they show dialogs and call the
        // navigation hooks.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    HttpResultBaseModel resultBaseModel = new Gson().fromJson(checkResJsonData, HttpResultBaseModel.class);
                    if (resultBaseModel.isStatus()) {
                        //关闭计时器
                        countDownTimer.cancel();
                        VersionModel versionModel = new Gson().fromJson(checkResJsonData, VersionModel.class);
                        // Both versions are upper-cased, stripped of every "V", then cut at the
                        // last dot to get the major part. Local "v2.3.1" gives "2.3" and server
                        // "V2.3.5" gives "2.3", so they match. A server version of "2.4.0" would
                        // give "2.4" and take the update path.
                        String version = new com.unicom.xdxf.utils.System(activity).getVersion().toUpperCase().replace("V", "");
                        String dataVersion = versionModel.getData().getVersion().toUpperCase().replace("V", "");
                        String ver1 = "1";
                        String ver2 = "2";
                        // A version without a dot makes substring(0, -1) throw, and the exception
                        // is swallowed. If the local version lacks a dot, both defaults "1" and
                        // "2" remain and differ, so the update path is taken. If only the server
                        // version lacks a dot, ver1 is set but ver2 stays "2".
                        try {
                            ver1 = version.substring(0, version.lastIndexOf("."));
                            ver2 = dataVersion.substring(0, dataVersion.lastIndexOf("."));
                        } catch (Exception e) {

                        }
                        new UnicomLog().e("当前版本号：" + version + " 更新版本号：" + ver1);
                        new UnicomLog().e("最新版本号：" + dataVersion + " 更新版本号：" + ver2);
                        //测试版本匹配
                        if (version.toUpperCase().contains("TEST")) {
                            SysData sysData = new SysData();
                            Cuser user = sysData.User(activity);
                            // With no stored user id, the placeholder "loginTag" is checked
                            // instead; a null user from SysData throws and lands in the outer
                            // catch.
                            userId = "loginTag";
                            if (user.getId() != null) {
                                userId = user.getId();
                                token = user.getToken();
                            }
                            //登录标志检查
                            if (!sysData.checkLogin(activity, userId)) {
                                getLogin();
                            } else {
                                if (userId.toUpperCase().equals("GUEST")) {
                                    getHome();
                                } else {
                                    loginInfo();
                                }
                            }
                        }
                        //正式版本匹配
                        else {
                            //大版本匹配
                            if (ver1.toUpperCase().equals(ver2.toUpperCase())) {
                                SysData sysData = new SysData();
                                Cuser user = sysData.User(activity);
                                userId = "loginTag";
                                if (user.getId() != null) {
                                    userId = user.getId();
                                    token = user.getToken();
                                }
                                //登录标志检查
                                if (!sysData.checkLogin(activity, userId)) {
                                    getLogin();
                                } else {
                                    if (userId.toUpperCase().equals("GUEST")) {
                                        getHome();
                                    } else {
                                        loginInfo();
                                    }
                                }
                            }
                            //大版本不匹配,需要更新
                            else {
                                // On a major-version mismatch the local tables are dropped before
                                // handing off to uploadPerssions.
                                SysData sysData = new SysData();
                                sysData.dropTable(activity);
                                uploadPerssions();
                            }

                        }

                    } else {
                        // A false status leaves the timer running and offers only an exit: the
                        // dialog cannot be cancelled and its button ends the process.
                        new android.app.AlertDialog.Builder(activity).setTitle("错误提示").setMessage("获取版本号失败,请检查网络后再试").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                System.exit(0);
                            }
                        }).setCancelable(false).show();
                    }
                } catch (Exception ae) {
                    //系统异常
                    ae.printStackTrace();
                    //关闭计时器
                    countDownTimer.cancel();
                    ((NormalDialog) ((NormalDialog) new NormalDialog(activity)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    // Any exception in parsing or routing ends here, including
                                    // null fields in the response. The timer is cancelled, the raw
                                    // response is shown, and confirming finishes the activity.
                                    activity.finish();
                                }
                            }).setCanceledOnTouchOutside(false).setTitle("错误").setContent("系统异常，请联系管理员：" + checkResJsonData)).setPositiveText("确定")).show();
                }

            }
        });
    }

    /**
     * 进入登录界面
     */
    public abstract void getLogin();

    /**
     * 验证个人信息
     */
    public abstract void loginInfo();

    /**
     * 进入主界面
     */
    public abstract void getHome();

    /**
     * 获取权限
     */
    public abstract void uploadPerssions();


}
