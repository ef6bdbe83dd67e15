/*
 * Validates the stored login token with the server and, on success, refreshes the locally stored
 * profile before entering home through a subclass hook. loginInfo sends the token in a GET
 * request; the body is kept in resultJson and handled by loginresult on the UI thread. A network
 * failure shows a dialog that finishes the activity, and an unparseable body shows a plain error.
 * An unknown-account reply clears the stored user and opens the login screen; any other server
 * error is shown as its message.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.UserLoginInfoModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class AppUserInfoService {
    private Activity activity;
    private TextView dialog;
    private String resultJson;

    public AppUserInfoService(Activity activity, TextView dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void loginInfo() {
        dialog.setText("正在进入系统...");
        String url = (String) Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_USERINFO");
        Map<String, String> param = new HashMap<>();
        // With no stored user the token is sent as an empty string.
        String userToken = "";
        if (new SysData().User(activity) != null) {
            userToken = new SysData().User(activity).getToken();
        }
        param.put("token", userToken);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String message) {
                // The dialog is posted to the UI thread, and its only button closes the activity.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((NormalDialog) ((NormalDialog) new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        activity.finish();
                                    }
                                }).setCanceledOnTouchOutside(false).setTitle("错误").setContent("网络链接失败，请检查网络链接")).setPositiveText("确定")).show();
                    }
                });
            }

            @Override
            public void resposer(String data) {
                resultJson = data;
                loginresult();
            }
        }.requestGET(url, param);
    }

    /**
     * 验证账号是否有效
     */
    private void loginresult() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HttpResultBaseModel httpResultBaseModel;
                try {
                    // Only JsonParseException is caught here. A null or empty body also makes Gson
                    // return null, and both cases take the error dialog below.
                    httpResultBaseModel = new Gson().fromJson(resultJson, HttpResultBaseModel.class);
                } catch (JsonParseException e) {
                    httpResultBaseModel = null;
                }
                if (httpResultBaseModel == null) {
                    new NormalDialog(activity)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent("网络链接失败，请检查网络链接")
                            .setPositiveText("确定")
                            .show();
                    return;
                }
                // A missing message is treated as empty so the contains check below cannot fail on
                // null.
                String msg = httpResultBaseModel.getMessage() == null ? "" : httpResultBaseModel.getMessage();
                if (httpResultBaseModel.isStatus()) {
                    //登录成功
                    //将结果封装
                    UserLoginInfoModel userLoginInfoModel = new Gson().fromJson(resultJson, UserLoginInfoModel.class);
                    //存入个人信息
                    Cuser modelUser = new SysData().User(activity);
                    modelUser.setShengri(userLoginInfoModel.getData().getBirth());
                    modelUser.setQianming(userLoginInfoModel.getData().getRemark());
                    modelUser.setNickName(userLoginInfoModel.getData().getName());
                    modelUser.setBranch(userLoginInfoModel.getData().getPolitical());
                    // The head image path is prefixed with the base URL and "/file/", so headImg
                    // "a.png" becomes APP_URL_2 + "/file/a.png".
                    modelUser.setHead(Context.HTTP_URL.get("APP_URL_2") + "/file/" + userLoginInfoModel.getData().getHeadImg());
                    //存入数据库
                    SysData db = new SysData();
                    // Home is entered only if the update is saved. Otherwise the tables are
                    // dropped and no hook is called.
                    if (db.updateUser(activity, modelUser)) {
                        getHome();
                    } else {
                        db.dropTable(activity);
                    }
                } else {
                    //只有账号不存在才到登录界面进行退出
                    if (msg.contains("认证不存在")) {
                        //将数据库里的数据清空
                        new SysData().deleteUser(activity);
                        //登录失败,进入登录页面
                        Hinge hinge = new Hinge(activity);
                        // Only a message containing "认证不存在" clears the stored user and opens the
                        // "IN" screen. Every other failure just shows the server message and stays
                        // on the current screen.
                        hinge.openActivity("IN", new HashMap<>(), true, false, 200);
                    } else {


                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(msg)
                                .setPositiveText("确定")
                                .show();
                    }
                }
            }
        });

    }

    /**
     * 进入登录界面
     */
    public abstract void getLogin();

    /**
     * 进入主界面
     */
    public abstract void getHome();
}
