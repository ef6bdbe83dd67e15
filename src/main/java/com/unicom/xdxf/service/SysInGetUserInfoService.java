/*
 * Completes a login by fetching the user's profile with a token, storing the merged user record
 * locally and then handing control to a subclass. linksDataSource shows the loading dialog and
 * sends a GET. The response text is kept in resultJsonDataSource, and analysisData then processes
 * it on the UI thread. On success the stored user is replaced, the push device id is registered
 * when it is long enough, and goHome is called. A failed request, an unparsable response or a
 * false status dismisses the dialog and shows an error dialog instead.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.util.Log;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.CuserLoginModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.UserLoginInfoModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.push.PushUtil;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class SysInGetUserInfoService {

    /**
     * Its text becomes the stored phone number.
     */
    private EditText phone;
    private LoadingDialog dialog;
    private Activity activity;


    public SysInGetUserInfoService(Activity context, LoadingDialog dialog, EditText phone) {
        this.activity = context;
        this.dialog = dialog;
        this.phone = phone;
    }

    //登录成功后由子类跳转
    public abstract void goHome();


    /**
     * Holds the latest response body; the success callback writes it just before analysisData
     * reads it.
     */
    private String resultJsonDataSource;

    /**
     * The dialog is shown before the request; it is closed in analysisData, or in failure when the
     * request fails.
     */
    public void linksDataSource(final CuserLoginModel.DataBean cdata, final CuserLoginModel cuserLoginModel) {
        //提示用户
        dialog.setLoadingText("授权登录...");
        // Stays open until a response is processed or the request fails.
        dialog.show();


        String URL = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_USERINFO");


        Map<String, String> paramsMap = new HashMap<>();
        // The request carries only cdata's token; analysisData later takes the stored token, user
        // id, org and roles from cuserLoginModel.getData().
        paramsMap.put("token", cdata.getToken());

        XueDuXianFengHttpUtils utils = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String result) {
                resultJsonDataSource = result;
                analysisData(cdata, cuserLoginModel);
            }

            @Override
            public void failure(final String result) {
                // Dismissal and the error dialog with the failure text are posted to the UI
                // thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        NormalDialog normalDialog = new NormalDialog(activity);
                        normalDialog.setCustomView(normalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(result)
                                .setPositiveText("确定")
                                .show();
                    }
                });
            }
        };

        utils.requestGET(URL, paramsMap);
    }


    /**
     * Runs entirely on the UI thread; the body is read first as HttpResultBaseModel to check
     * status, then again as UserLoginInfoModel for the profile fields.
     */
    private void analysisData(final CuserLoginModel.DataBean cdata, final CuserLoginModel cuserLoginModel) {
        activity.runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {
                dialog.dismiss();
                HttpResultBaseModel httpResultBaseModel;
                try {
                    // Gson yields null for an empty body, and a JsonParseException is also mapped
                    // to null, so both end in the network error dialog.
                    httpResultBaseModel = gson.fromJson(resultJsonDataSource, HttpResultBaseModel.class);
                } catch (JsonParseException e) {
                    httpResultBaseModel = null;
                }
                if (httpResultBaseModel == null) {
                    NormalDialog normalDialog = new NormalDialog(activity);
                    normalDialog.setCustomView(normalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent("网络链接失败，请检查网络链接")
                            .setPositiveText("确定")
                            .show();
                    return;
                }
                boolean isJsonSuccess = httpResultBaseModel.isStatus();

                // When the status is false the server's message is shown instead.
                if (isJsonSuccess) {
                    //获取用户详情



                    //解析返回数据
                    UserLoginInfoModel userLoginInfoModel = gson.fromJson(resultJsonDataSource, UserLoginInfoModel.class);

                    //验证成功
                     /*
                                存数据
                             */
                    CuserLoginModel.DataBean dataBean = cuserLoginModel.getData();
                    String token = dataBean.getToken();
                    List<CuserLoginModel.DataBean.RoleFuncListBean> roleFuncList = dataBean.getRoleFuncList();

                    StringBuffer tag = new StringBuffer();

                    // A comma follows every tag whenever there is more than one role, so tags a
                    // and b give "a,b," while a single tag gives "a".
                    for (CuserLoginModel.DataBean.RoleFuncListBean tags : roleFuncList) {
                        tag.append(tags.getTag());
                        if (roleFuncList.size() > 1) {
                            tag.append(",");
                        }
                    }

                    String name = userLoginInfoModel.getData().getName();




                    // Without a profile name, the last role's name is used, and with no roles the
                    // fixed default name.
                    if (name==null) {
                        if (!roleFuncList.isEmpty()) {
                            name = roleFuncList.get(roleFuncList.size() - 1).getName();
                        }else{
                            name = "用户";
                        }
                    }


                    // The stored phone is the text typed in the field, not a value from the
                    // response.
                    String accont = phone.getText().toString();

                    final Cuser loginSuccessUser = new Cuser();

                    loginSuccessUser.setId(dataBean.getUserId() + "");
                    loginSuccessUser.setPhone(accont);
                    loginSuccessUser.setToken(token);
                    loginSuccessUser.setPushtoken(PushUtil.DEVICE_ID);
                    loginSuccessUser.setTags(tag.toString());
                    loginSuccessUser.setFunc("");

                    loginSuccessUser.setNickName(name);
                    // The head image is stored as a path with "/file/" in front of the returned
                    // value.
                    loginSuccessUser.setHead("/file/" + userLoginInfoModel.getData().getHeadImg());
                    loginSuccessUser.setQianming(userLoginInfoModel.getData().getRemark());
                    loginSuccessUser.setSex(userLoginInfoModel.getData().getSex());
                    loginSuccessUser.setShengri(userLoginInfoModel.getData().getBirth());
                    loginSuccessUser.setBranch(userLoginInfoModel.getData().getPolitical());
                    // A missing org stores empty strings for both the org name and the org id.
                    loginSuccessUser.setOrginName(dataBean.getOrg() == null ? "" : dataBean.getOrg().getName());
                    loginSuccessUser.setOrginID(dataBean.getOrg() != null ? "" + dataBean.getOrg().getId() : "");

                    new SysData().deleteUser(activity);

                    new SysData().createUser(activity, loginSuccessUser);

                    // Push registration is attempted only when the device id is longer than 10
                    // characters.
                    if (PushUtil.DEVICE_ID.length() > 10) {
                        // This code already runs on the UI thread, so runOnUiThread runs the block
                        // at once, before goHome.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    String DEVICE_UPDATE = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_PUSH_CREATE");

                                    Map<String, String> parma = new HashMap<>();
                                    parma.put("account", loginSuccessUser.getPhone());
                                    parma.put("token", loginSuccessUser.getToken());
                                    parma.put("deviceId", PushUtil.DEVICE_ID);
                                    // appType is sent as "0"; both callbacks are empty and
                                    // exceptions are logged or swallowed, so registration problems
                                    // never stop the login from reaching goHome.
                                    parma.put("appType", "0");

                                    try {
                                        XueDuXianFengHttpUtils deviceId = new XueDuXianFengHttpUtils<XueDuXianFengHttpUtils>() {
                                            @Override
                                            public void resposer(String result) {
                                            }

                                            @Override
                                            public void failure(String result) {
                                            }
                                        };
                                        deviceId.requestPOST(DEVICE_UPDATE, parma);
                                    } catch (Exception e) {

                                        Log.e("上传SeviceID失败", e.getMessage());
                                    }
                                } catch (Exception e) {

                                }
                            }
                        });
                    }
                    //重写
                    goHome();
                } else {
                    // The error branch shows the response's message field; the loading dialog was
                    // already dismissed at the top of run.
                    final String message = httpResultBaseModel.getMessage();
                    dialog.dismiss();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            NormalDialog normalDialog = new NormalDialog(activity);
                            normalDialog.setCustomView(normalDialog.LAYOUT_METERAIL)
                                    .setTitle("错误")
                                    .setContent(message)
                                    .setPositiveText("确定")
                                    .show();
                        }
                    });
                }
            }
        });
    }
}
