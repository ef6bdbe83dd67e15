/*
 * Sends HTTP requests for one screen and hands each reply to the subclass's success hook or to
 * shared error handling. The constructor reads the stored user once and keeps its id, and most
 * request methods add it to the parameter map as "userid". Each request method builds a URL from
 * Context.HTTP_URL entries and starts a GET or POST through an anonymous XueDuXianFengHttpUtils.
 * Replies go to analysisData (status-flag replies), analysisData_1 (replies whose result is 1), or
 * straight to success. Transport failures reach error on the UI thread, which calls failure() and
 * then shows a dialog or sends the user to the login flow.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.google.gson.Gson;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.HttpResultCMSBaseModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.view.sys.SysInActivity;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Subclasses supply success and may override failure; one instance can serve many requests, since
 * every request callback writes the same res field.
 */
public abstract class CommonService {
    private Activity activity;
    /**
     * Raw text of the latest reply, overwritten by every request's callback; the runnable in
     * linksDataSourceCheck reads it when it runs, not when the reply arrived.
     */
    private String res;
    /**
     * Stays "0" for a guest account or when reading the stored user throws.
     */
    private String userid;

    /**
     * Reads the user at construction only, so a login or logout after this keeps the old id for
     * this instance.
     */
    public CommonService(Activity context) {
        this.activity = context;
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(context);
        try {
            this.userid = cuser.getId();
            // Upper-casing first means "guest", "Guest" and "GUEST" all become "0".
            if (this.userid.toUpperCase().equals("GUEST")) {
                this.userid = "0";
            }
        } catch (Exception e) {
            // A null user or a null id throws NullPointerException and ends here, falling back to
            // id "0".
            UnicomLog unicomLog = new UnicomLog();
            unicomLog.e("获取userId 异常");
            this.userid = "0";
        }
    }
    //GET请求
    public void url(String url, Map<String, String> map, final Object reClass) {
        //请求参数
        try {
            // Overwrites any "userid" the caller set; a null map throws here, the exception is
            // dropped and the request still goes out with that map.
            map.put("userid", userid);
        } catch (Exception e) {

        }
        // failure is moved to the UI thread because error shows dialogs; resposer stays on the
        // callback thread because analysisData switches threads itself.
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error(message);
                    }
                });

            }

            @Override
            public void resposer(String result) {
                res = result;
                analysisData(res, reClass);
            }
        };
        // The url is sent exactly as given, with no base prefix and no HTTP_URL lookup.
        x.requestGET(url, map);
    }

    public void linksDataSourceURL(String url, Map<String, String> map, final Object reClass) {
        try {
            map.put("userid", userid);
        } catch (Exception e) {

        }
        // The caller passes a path, not a key: base "B" with url "a/list" becomes "Ba/list".
        String APP_URL_2 = Context.HTTP_URL.get("APP_URL_2") + url;
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error(message);
                    }
                });

            }

            @Override
            public void resposer(String result) {
                res = result;
                analysisData(res, reClass);
            }
        };
        x.requestGET(APP_URL_2, map);
    }

    public void linksDataSourceFormatPOST(String url, String format, Map<String, String> map, final Object reClass) {
        // url is a key whose HTTP_URL value is a format pattern: a pattern "a/%s/b" with format
        // "7" gives base + "a/7/b". This POST variant does not add userid to the map.
        String APP_URL_2 = Context.HTTP_URL.get("APP_URL_2") + String.format(Context.HTTP_URL.get(url), format);
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error(message);
                    }
                });

            }

            @Override
            public void resposer(String result) {
                res = result;
                analysisData(res, reClass);
            }
        };
        x.requestPOST(APP_URL_2, map);
    }

    public void linksDataSourceFormat(String url, String format, Map<String, String> map, final Object reClass) {
        // Builds the URL the same way as the POST variant, but sends a GET and adds userid first.
        String APP_URL_2 = Context.HTTP_URL.get("APP_URL_2") + String.format(Context.HTTP_URL.get(url), format);
        try {
            map.put("userid", userid);
        } catch (Exception e) {

        }
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error(message);
                    }
                });

            }

            @Override
            public void resposer(String result) {
                res = result;
                analysisData(res, reClass);
            }
        };
        x.requestGET(APP_URL_2, map);
    }

    public void linksDataSourcePOST(String url, Map<String, String> map, final Object reClass) {
        // url must be an HTTP_URL key, and no userid is added; a missing key appends the text
        // "null" to the base.
        String APP_URL_2 = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get(url);
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                // Any exception raised while posting to the activity is dropped, so the failure
                // then shows nothing.
                try{
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            error(message);
                        }
                    });
                }catch (Exception e){

                }


            }

            @Override
            public void resposer(String result) {
                res = result;
                analysisData(res, reClass);
            }
        };
        x.requestPOST(APP_URL_2, map);
    }

    /**
     * 统一处理请求接口
     */
    public void linksDataSource(String url, Map<String, String> map, final Object reClass) {
        String finalURL = null;
        try {
            map.put("userid", userid);
        } catch (Exception e) {

        }
        // Accepts either a key or a raw path: a key with a non-blank value uses that value, while
        // a blank or unknown key sends url itself, e.g. "x/y" becomes base + "x/y".
        String urlCode = Context.HTTP_URL.get(url);
        if (!StringUtil.isBlank(urlCode)) {
            finalURL = urlCode;
        } else {
            finalURL = url;
        }
        String APP_URL_2 = Context.HTTP_URL.get("APP_URL_2") + finalURL;

        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error(message);
                    }
                });

            }

            @Override
            public void resposer(String result) {
                res = result;
                analysisData(res, reClass);
            }
        };
        x.requestGET(APP_URL_2, map);
    }

    /**
     * 特殊接口校验 成功与失败的操作全丢给下个页面
     *
     * @param url
     * @param map
     * @param reClass
     */
    public void linksDataSourceCheck(String url, Map<String, String> map, final Object reClass) {
        try {
            map.put("userid", userid);
        } catch (Exception e) {

        }
        // url must be an HTTP_URL key here; no raw-path fallback.
        String APP_URL_2 = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get(url);
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                // Both outcomes go to success as a String, the failure message or the raw reply,
                // so the receiving code must tell them apart itself; failure() is never called.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success(message);
                    }
                });

            }

            @Override
            public void resposer(String result) {
                res = result;
                // Runs success with the raw text without checking the status flag.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        success(res);
                    }
                });
            }
        };
        x.requestGET(APP_URL_2, map);
    }

    public void linksDataSource_1(String url, Map<String, String> map, final Object reClass) {
        try {
            map.put("userid", userid);
        } catch (Exception e) {

        }
        // Uses the APP_URL base instead of APP_URL_2, and parses the reply with analysisData_1,
        // which reads the result field instead of the status flag.
        String APP_URL = Context.HTTP_URL.get("APP_URL") + Context.HTTP_URL.get(url);
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        error(message);
                    }
                });

            }

            @Override
            public void resposer(String result) {
                res = result;
                analysisData_1(res, reClass);
            }
        };
        x.requestGET(APP_URL, map);
    }

    /**
     * 通知专用 请求失败时只记录日志
     *
     * @param url
     * @param map
     * @param reClass
     */
    public void updateTcNotice(String url, Map<String, String> map, final Object reClass) {
        try {
            map.put("userid", userid);
        } catch (Exception e) {

        }
        String APP_URL_2 = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get(url);
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String message) {
                // Failures are only logged: no dialog, and failure() is not called.
                UnicomLog unicomLog = new UnicomLog();
                unicomLog.e("result-E:" + message);
            }

            @Override
            public void resposer(final String result) {
                res = result;
                // success runs on this thread, as its caller waits between notices; the dialogs
                // of a refused request are shown on the UI thread.
                if (new Gson().fromJson(result, HttpResultBaseModel.class).isStatus()) {
                    // The reply is parsed into HttpResultBaseModel here and again inside
                    // analysisDataFORnotice.
                    analysisDataFORnotice(result, reClass);
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        analysisDataFORnotice(result, reClass);
                    }
                });
            }
        };
        x.requestGET(APP_URL_2, map);
    }

    /**
     * 特殊 更新tc点击状态接口 处理
     *
     * @param resString
     * @param reClass
     */
    private void analysisDataFORnotice(String resString, Object reClass) {
        final Gson gson = new Gson();
        HttpResultBaseModel HttpResult = gson.fromJson(resString, HttpResultBaseModel.class);
        if (HttpResult.isStatus()) {
            // reClass is an instance used only for its runtime class, so passing new FooModel()
            // makes the whole reply parse into a FooModel.
            Object d = gson.fromJson(resString, reClass.getClass());
            UnicomLog unicomLog = new UnicomLog();
            unicomLog.e("返回");
            success(d);
        } else {
            String err = HttpResult.getMessage();
            // A message containing "认证失败" gets a dialog that outside touches cannot close; OK
            // opens SysInActivity with "update" set to "no" and finishes the current activity.
            if (err.contains("认证失败")) {
                new NormalDialog(activity)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                Intent intent = new Intent(activity, SysInActivity.class);
                                intent.putExtra("update", "no");
                                activity.startActivity(intent);
                                activity.finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示")
                        .setContent("用户登录超时，请重新登录")
                        .setPositiveText("确定").show();
            } else if (err.contains("认证不存在")) {
                // The stored user is deleted before Hinge opens "IN", so the next screen starts
                // with no user.
                SysData sysData = new SysData();
                sysData.deleteUser(activity);
                Hinge hinge = new Hinge(activity);
                Map<String, String> param = new HashMap<>();
                hinge.openActivity("IN", param, true, false, 200);
            } else if (err.contains("hostname")) {
                // Any message containing "hostname" is replaced by a fixed network-failure text
                // instead of the raw message.
                new NormalDialog(activity)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("错误")
                        .setContent("网络链接失败")
                        .setPositiveText("确定").show();
            } else {
                // All other refusals show the server's own message.
                new NormalDialog(activity)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("错误")
                        .setContent(err)
                        .setPositiveText("确定").show();
            }
        }
    }


    /**
     * 通用处理结果方法
     *
     * @param object
     */
    public abstract void success(Object object);

    /**
     * Called on the UI thread when a request fails or the server refuses it, as its message is
     * shown; a screen that showed a loading dialog closes it here. linksDataSourceCheck hands both
     * to success instead, and the notice poll calls neither.
     */
    public void failure() {
    }

    /**
     * 错误 通用处理
     *
     * @param err
     */
    private void error(String err) {
        // Runs before any dialog, so a screen can close its loading dialog first.
        failure();
        try {
            // Checks are made in order and only the first match acts.
            if (err.contains("认证不存在")) {
                SysData sysData = new SysData();
                sysData.deleteUser(activity);
                Hinge hinge = new Hinge(activity);
                Map<String, String> param = new HashMap<>();
                hinge.openActivity("IN", param, true, false, 200);
            } else if (err.contains("hostname")) {
                new NormalDialog(activity)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("错误")
                        .setContent("网络链接失败")
                        .setPositiveText("确定").show();
            } else {
                new NormalDialog(activity)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("错误")
                        .setContent(err)
                        .setPositiveText("确定").show();
            }
        } catch (Exception e) {
            // Reached when a branch throws, for instance a null message failing at contains; the
            // stored user is deleted and err is still shown.
            SysData sysData = new SysData();
            sysData.deleteUser(activity);
            new NormalDialog(activity)
                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setTitle("错误")
                    .setContent(err)
                    .setPositiveText("确定").show();
        }
    }

    /**
     * 通用接口处理
     *
     * @param reString
     * @param reClass
     */
    private void analysisData(final String reString, final Object reClass) {

        // All parsing and the success call run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            final Gson gson = new Gson();

            @Override
            public void run() {
                // The first parse reads only the shared status and message fields.
                final HttpResultBaseModel HttpResult = gson.fromJson(reString, HttpResultBaseModel.class);
                if (HttpResult.isStatus()) {
                    // If the typed parse or success itself throws, the raw reply text is shown in
                    // an error dialog and failure() is not called.
                    try {
                        Object d = gson.fromJson(reString, reClass.getClass());
                        UnicomLog unicomLog = new UnicomLog();
                        unicomLog.e("返回");
                        success(d);
                    } catch (Exception e) {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(reString)
                                .setPositiveText("确定").show();
                    }

                } else {
                    // Called only on refusal, before the matching dialog is shown.
                    failure();
                    String err = HttpResult.getMessage();
                    if (err.contains("认证失败")) {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog dialog) {
                                        Intent intent = new Intent(activity, SysInActivity.class);
                                        intent.putExtra("update", "no");
                                        activity.startActivity(intent);
                                        activity.finish();
                                    }
                                })
                                .setCanceledOnTouchOutside(false)
                                .setTitle("提示")
                                .setContent("用户登录超时，请重新登录")
                                .setPositiveText("确定").show();
                    } else if (err.contains("app-server.example")) {
                        // Messages containing this text get the fixed network-failure dialog
                        // instead of the raw message.
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent("网络链接失败")
                                .setPositiveText("确定").show();
                    } else {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(err)
                                .setPositiveText("确定").show();
                    }
                }
            }
        });
    }

    /**
     * 统一处理结果方法
     *
     * @param reString
     * @param reClass
     */
    private void analysisData_1(final String reString, final Object reClass) {

        activity.runOnUiThread(new Runnable() {
            final Gson gson = new Gson();

            @Override
            public void run() {
                // Replies in this form report success as an integer: result 1 counts as success,
                // while 0 or any other value takes the refusal path.
                final HttpResultCMSBaseModel result = gson.fromJson(reString, HttpResultCMSBaseModel.class);
                boolean status = result.getResult() == 1;
                if (status) {
                    // Unlike analysisData, this typed parse has no try, so a parse error is not
                    // turned into a dialog.
                    Object d = gson.fromJson(reString, reClass.getClass());
                    UnicomLog unicomLog = new UnicomLog();
                    unicomLog.e("返回");
                    success(d);
                } else {
                    failure();
                    String err = result.getMessage();
                    // Same handling as error for these messages, but a message containing "认证失败"
                    // shows its raw text here instead of the login-timeout dialog.
                    if (err.contains("认证不存在")) {
                        SysData sysData = new SysData();
                        sysData.deleteUser(activity);
                        Hinge hinge = new Hinge(activity);
                        Map<String, String> param = new HashMap<>();
                        hinge.openActivity("IN", param, true, false, 200);
                    } else if (err.contains("hostname")) {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent("网络链接失败")
                                .setPositiveText("确定").show();
                    } else {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(err)
                                .setPositiveText("确定").show();
                    }
                }
            }
        });
    }
}
