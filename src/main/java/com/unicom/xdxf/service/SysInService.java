/*
 * Runs two sign-in paths for an Activity and hands the result to subclass callbacks. SysIN2Guest
 * writes a fixed guest user locally through SysData and calls goHome without any request. SysIn
 * checks the typed account and password, POSTs them, and on a successful reply passes the parsed
 * login model to getUserInfo. Both paths share one LoadingDialog that is shown first and dismissed
 * on every outcome, and the network callbacks switch to the Activity's UI thread before touching
 * dialogs.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.Gson;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.CuserLoginModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class SysInService {
    private Activity activity;
    private LoadingDialog dialog;
    /**
     * Raw login reply, written by the response callback and read back inside the UI-thread
     * Runnable that callback posts.
     */
    private String result;

    public SysInService(Activity activity, LoadingDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 游客登录
     */
    public void SysIN2Guest() {
        // No server call is made: the guest record is built from constants plus the token looked
        // up under "FINAL_GUEST_TOKEN" in Context.HTTP_URL and saved via SysData.createUser, and
        // goHome runs only after the dialog is dismissed.
        dialog.setLoadingText("游客登录中...");
        dialog.show();

        Cuser cuser = new Cuser();
        cuser.setId("GUEST");
        cuser.setPhone("00000000000");
        cuser.setToken(Context.HTTP_URL.get("FINAL_GUEST_TOKEN"));
        cuser.setPushtoken("00000000000000000000000000000000");
        cuser.setTags("GUEST");
        cuser.setFunc("GUEST");
        cuser.setNickName("游客");
        cuser.setHead("");
        cuser.setBranch("游客");
        cuser.setQianming("");
        cuser.setSex("1");
        cuser.setShengri("");
        cuser.setOrginName("游客");
        cuser.setOrginID("");
        new SysData().createUser(activity, cuser);
        dialog.dismiss();
        goHome();
    }


    /**
     * 执行登录代码
     *
     * @param sysin_phone    电话
     * @param sysin_password 密码
     */
    public void SysIn(EditText sysin_phone, EditText sysin_password) {
        // Inputs shorter than three characters never reach the server; for example, account "ab"
        // with any password dismisses the dialog and shows the error dialog from the else branch.
        dialog.show();
        String account = sysin_phone.getText().toString();
        String password = sysin_password.getText().toString();

        if (account.length() >= 3 && password.length() >= 3) {
            Map<String, String> map = new HashMap<>();
            map.put("account", account);
            map.put("password", password);
            //发起登录请求
            new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                @Override
                public void failure(String e) {
                    // OkHttp calls this on its own thread; the dialogs need the main thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                    .setTitle("错误")
                                    .setContent("网络链接失败，请稍后再试！").setPositiveText("确定").show();
                        }
                    });
                }

                @Override
                public void resposer(String response) {
                    result = response;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Gson gson = new Gson();
                            // The reply is parsed twice: first into HttpResultBaseModel just to
                            // read status and message, then, only when status is true, into
                            // CuserLoginModel for the data handed to getUserInfo.
                            HttpResultBaseModel resultBaseModel = gson.fromJson(result, HttpResultBaseModel.class);
                            boolean status = resultBaseModel.isStatus();
                            String message = resultBaseModel.getMessage();
                            // Dismissing before the branch means the loading dialog closes on both
                            // success and a server-side refusal.
                            dialog.dismiss();
                            if (status) {
                                CuserLoginModel user = gson.fromJson(result, CuserLoginModel.class);
                                CuserLoginModel.DataBean data = user.getData();
                                getUserInfo(data, user);
                            } else {
                                new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                        .setTitle("错误")
                                        .setContent(message).setPositiveText("确定").show();
                            }
                        }
                    });

                }
            }.requestPOST(Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_LOGIN"), map);
        } else {
            dialog.dismiss();
            new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setTitle("错误")
                    .setContent("请输入正确的用户名或密码").setPositiveText("确定").show();
        }
    }

    /**
     * Called only by SysIN2Guest once the guest user has been stored.
     */
    public abstract void goHome();

    /**
     * Called on the UI thread after a reply whose status is true, with the data part and the whole
     * parsed model.
     */
    public abstract void getUserInfo(CuserLoginModel.DataBean data, CuserLoginModel user);
}
