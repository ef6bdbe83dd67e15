/*
 * Drives phone registration in two requests and reports each outcome through the abstract code
 * callback. pushCode POSTs the mobile number to the SMS endpoint and parses the reply on the UI
 * thread. A success passes the returned data to code and locks the request button behind a
 * five-minute countdown, and any failure passes "-1". userReg then POSTs that key with the number,
 * SMS code and both password fields, and a success calls code("success"). Both flows store the raw
 * reply in one field before the parsing Runnable reads it, and every outcome dismisses the
 * LoadingDialog passed in.
 */
package com.unicom.xdxf.service;

import android.app.Activity;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;

import java.util.HashMap;
import java.util.Map;

public abstract class SysRegisterService {
    private Activity activity;
    /**
     * Last raw JSON reply from either request, set in the network callback and parsed later in the
     * Runnable posted to the UI thread.
     */
    private String resultJsonDataSource;

    public SysRegisterService(Activity activity) {
        this.activity = activity;
    }

    /**
     * Receives the key from a successful SMS request, "-1" when that request fails or is refused,
     * and "success" after a successful registration; a failed registration does not call it.
     */
    public abstract void code(String resultKey);


    /**
     * 获取验证码
     *
     * @param mobile               手机
     * @param other                对话框
     * @param huoquyanzhengmaButto 按钮
     */
    public void pushCode(EditText mobile, LoadingDialog other, Button huoquyanzhengmaButto) {
        // The dialog is dismissed on both a server reply and a failed request.
        other.setLoadingText("正在获取验证..");
        other.show();
        String url = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_ZHUCE_SMS");
        Map<String, String> map = new HashMap<>();
        // The number is sent as typed, with no local length or format check.
        map.put("mobile", mobile.getText().toString());
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {

            @Override
            public void resposer(String returnResult) {
                resultJsonDataSource = returnResult;
                puchCodeAnalysisData(other, huoquyanzhengmaButto);
            }

            @Override
            public void failure(String e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        code("-1");
                        other.dismiss();
                        new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(e).setPositiveText("确定").show();
                    }
                });
            }
        }.requestPOST(url, map);
    }

    /**
     * 解析推送数据和交互
     *
     * @param other                其他对话框
     * @param huoquyanzhengmaButto 获取验证码
     */
    private void puchCodeAnalysisData(LoadingDialog other, Button huoquyanzhengmaButto) {
        activity.runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {
                // Parses into HttpResultBaseDataModel so that getData can supply the key string
                // given to code.
                HttpResultBaseDataModel resultBaseModel = gson.fromJson(resultJsonDataSource, HttpResultBaseDataModel.class);
                if (resultBaseModel.isStatus()) {
                    other.dismiss();
                    code(resultBaseModel.getData());
                    // 300000 ms with 1000 ms ticks is five minutes. Each tick shows the whole
                    // seconds left by integer division, so 45500 ms remaining displays "45". The
                    // button stays disabled until onFinish restores its label, background and
                    // white text.
                    CountDownTimer countDownTimer = new CountDownTimer(300000, 1000) {
                        @Override
                        public void onTick(long l) {
                            huoquyanzhengmaButto.setText(l / 1000 + "");
                            huoquyanzhengmaButto.setEnabled(false);
                            huoquyanzhengmaButto.setBackgroundResource(R.color.pickerview_bg_topbar);
                            huoquyanzhengmaButto.setTextColor(Color.RED);
                        }

                        @Override
                        public void onFinish() {
                            huoquyanzhengmaButto.setText("获取验证码");
                            huoquyanzhengmaButto.setEnabled(true);
                            huoquyanzhengmaButto.setBackgroundResource(R.drawable.sysregister_btn_background);
                            huoquyanzhengmaButto.setTextColor(Color.WHITE);

                        }
                    };
                    countDownTimer.start();
                } else {
                    code("-1");
                    String message = resultBaseModel.getMessage();
                    other.dismiss();
                    new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent(message).setPositiveText("确定").show();
                }
            }
        });
    }


    /**
     * 注册交互
     *
     * @param mobileEditext 手机输入框
     * @param codeEditext   验证码输入框
     * @param user          密码
     * @param reuser        重复密码
     * @param resultKey     验证码的key
     * @param other         对话框
     */
    public void userReg(EditText mobileEditext, EditText codeEditext, EditText user, EditText reuser, String resultKey, LoadingDialog other) {
        // Unlike pushCode, this method does not show the dialog it receives; it only dismisses it
        // when the request ends. The key from code is sent with the form fields, and passwd and
        // reType go as typed with no local comparison.
        String url = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_ZHUCE_REG_CHECK");
        Map<String, String> map = new HashMap<>();
        map.put("key", resultKey);
        map.put("mobile", mobileEditext.getText().toString());
        map.put("code", codeEditext.getText().toString());
        map.put("passwd", user.getText().toString());
        map.put("reType", reuser.getText().toString());
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String returnResult) {
                resultJsonDataSource = returnResult;
                regAnalysisData(other);
            }

            @Override
            public void failure(String e) {
                // A network failure shows the error text e but, unlike pushCode, does not call
                // code.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        other.dismiss();
                        new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(e).setPositiveText("确定").show();
                    }
                });
            }
        }.requestPOST(url, map);
    }

    /**
     * 注册处理结果
     */
    private void regAnalysisData(LoadingDialog other) {
        activity.runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {
                HttpResultBaseDataModel resultBaseModel = gson.fromJson(resultJsonDataSource, HttpResultBaseDataModel.class);
                if (resultBaseModel.isStatus()) {
                    other.dismiss();
                    // The literal "success" is how subclasses tell a completed registration apart
                    // from the key and "-1" values passed by the SMS flow.
                    code("success");
                } else {
                    String message = resultBaseModel.getMessage();
                    other.dismiss();
                    new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent(message).setPositiveText("确定").show();
                }
            }
        });
    }
}
