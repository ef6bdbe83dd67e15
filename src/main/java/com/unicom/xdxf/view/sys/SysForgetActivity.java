/*
 * Resets an account password in two network steps: first an SMS code is requested for the entered
 * mobile number, then the code, the new password twice and a key from the first response are
 * posted. Both requests go through XueDuXianFengHttpUtils to URLs built from Context.HTTP_URL
 * entries. Each stores the raw body in resultJsonDataSource and hands parsing to a Runnable on the
 * UI thread, where Gson reads it as RegisterModel. The field data links the two steps: it holds
 * "-1" until a code request succeeds, and the reset button refuses to submit while it is "-1". Any
 * parsed reset outcome and any rejected code request set it back to "-1". One LoadingDialog is
 * shared by both steps and dismissed by each parse path and by showRequestFailure.
 */
package com.unicom.xdxf.view.sys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.RegisterModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.utils.ValidationUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class SysForgetActivity extends XuDuXianFengActivity {
    private Button regButton;
    //手机验证码
    private Button huoquyanzhengma;
    private TextView phone;
    //用户输入的验证码
    private TextView code;
    private TextView pwd1, pwd2;
    private LinearLayout leftMemu;
    /**
     * Single loading dialog for both requests; its text is changed before the reset request is
     * sent.
     */
    private LoadingDialog dialog;
    /**
     * Key returned by a successful code request and sent as "key" with the reset; "-1" marks that
     * no key is held.
     */
    private String data = "-1";
    /**
     * Carries the latest response body from a network callback to the UI-thread parser that reads
     * it.
     */
    private String resultJsonDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_forget);
        // This initial text covers the code request; the reset path relabels the dialog before
        // showing it.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("验证码发送中...");
        leftMemu = (LinearLayout) findViewById(R.id.leftmenu);
        leftMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        huoquyanzhengma = (Button) findViewById(R.id.button8);
        huoquyanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a number that ValidationUtils.isMobile accepts starts the code request;
                // otherwise an error dialog is shown and nothing is sent.
                if (ValidationUtils.isMobile(phone.getText().toString())) {
                    //开始校验手机号
                    dialog.show();
                    pushCode();
                } else {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent("请输入正确的手机号").setPositiveText("确定");
                    normalDialog.show();

                }

            }
        });
        // Assigned after the code button's listener is registered; that listener reads phone only
        // when clicked, after onCreate has returned.
        phone = (TextView) findViewById(R.id.shoujihao);

        code = (TextView) findViewById(R.id.yanzhengma);
        pwd1 = (TextView) findViewById(R.id.mima);
        pwd2 = (TextView) findViewById(R.id.mima2);


        regButton = (Button) findViewById(R.id.button7);
        regButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password1 = pwd1.getText().toString();
                String password2 = pwd2.getText().toString();
                // Checks run in this order and only the first failure is shown: code present, both
                // passwords at least 6 characters, phone at least 11 characters, passwords equal,
                // ValidationUtils.isPassword on the trimmed first password, then a key held from a
                // code request.
                if (code.getText().toString().length() < 1) {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误提示").setContent("请输入验证码").setPositiveText("确定");
                    normalDialog.show();
                } else if (pwd1.getText().toString().length() < 6) {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误提示").setContent("密码长度为6-20位，同时包含大小写字母和数字").setPositiveText("确定");
                    normalDialog.show();
                } else if (pwd2.getText().toString().length() < 6) {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误提示").setContent("密码长度为6-20位，同时包含大小写字母和数字").setPositiveText("确定");
                    normalDialog.show();
                } else if (phone.getText().toString().length() < 11) {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误提示").setContent("请输入正确的手机号").setPositiveText("确定");
                    normalDialog.show();
                } else if (password1.equals(password2) == false) {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误提示").setContent("两次密码不一致").setPositiveText("确定");
                    normalDialog.show();
                } else if (ValidationUtils.isPassword(pwd1.getText().toString().trim()) == false) {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误提示").setContent("密码长度为6-20位，同时包含大小写字母和数字").setPositiveText("确定");
                    normalDialog.show();
                } else if (data.equals("-1")) {
                    NormalDialog metrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog normalDialog = (NormalDialog) metrial.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误提示").setContent("请先获取验证码！").setPositiveText("确定");
                    normalDialog.show();
                } else {
                    // The shared dialog is relabelled for the reset request before it is shown.
                    dialog.setLoadingText("密码重置中...");
                    dialog.show();
                    userReg();
                }
            }
        });

    }

    public void userReg() {
        // The endpoint is the APP_URL_2 base followed by the _2_FORGET path, both looked up as
        // strings in Context.HTTP_URL.
        String appUrl2 = (String) Context.HTTP_URL.get("APP_URL_2");
        String url = (String) Context.HTTP_URL.get("_2_FORGET");

        url = appUrl2 + url;
        Map<String, String> map = new HashMap<>();
        // data is the key stored by puchCodeAnalysisData; the checks in the click handler ensure
        // it is not "-1" here.
        map.put("key", data);
        map.put("mobile", phone.getText().toString());
        map.put("code", code.getText().toString());
        map.put("passwd", pwd1.getText().toString());
        // Both password fields are sent, as passwd and reType.
        map.put("reType", pwd2.getText().toString());
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String result) {
                // The body is stored in the shared field first, because the UI-thread parser reads
                // the field, not a parameter.
                resultJsonDataSource = result;
                forgetAnalysisData();
            }

            @Override
            public void failure(String messgae) {
                // A transport failure only dismisses the dialog and shows a generic message. data
                // keeps its value, so the user can resubmit with the same key.
                showRequestFailure();
            }
        }.requestPOST(url, map);


    }

    private void forgetAnalysisData() {
        // Parsing and dialog work run on the UI thread because the views and dialogs are touched
        // here.
        runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {

                RegisterModel registerModel = gson.fromJson(resultJsonDataSource, RegisterModel.class);
                // status picks the branch; the server message is shown only on failure.
                if (registerModel.isStatus() == true) {
                    dialog.dismiss();
                    // Clearing the key after success means another reset needs a new code request.
                    data = "-1";
                    // Only the second password field and the code are cleared; the phone and first
                    // password keep their text.
                    pwd2.setText("");
                    code.setText("");
                    NormalDialog meNormaltrial = new NormalDialog(SysForgetActivity.this);
                    NormalDialog positiveListener = (NormalDialog) meNormaltrial.setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            // The positive button, labelled below, closes this screen.
                            finish();
                        }
                    }).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("温馨提示").setContent("恭喜密码重置成功！");
                    positiveListener.setPositiveText("立即登录");
                    positiveListener.show();
                } else {
                    // A rejected reset also drops the key, so a retry first needs a fresh code.
                    data = "-1";
                    String message = registerModel.getMessage();
                    dialog.dismiss();
                    NormalDialog normalDialog2 = new NormalDialog(SysForgetActivity.this);
                    NormalDialog error = (NormalDialog) normalDialog2.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent(message).setPositiveText("确定");
                    error.show();
                }
            }
        });
    }

    public void pushCode() {
        String appUrl2 = (String) Context.HTTP_URL.get("APP_URL_2");
        String url = (String) Context.HTTP_URL.get("_2_FORGET_SMS");
        Map<String, String> map1 = new HashMap<>();
        // Same base-plus-path construction as userReg, using the _2_FORGET_SMS entry; only the
        // mobile number is sent.
        url = appUrl2 + url;

        map1.put("mobile", phone.getText().toString());
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {


            @Override
            public void resposer(String result) {
                resultJsonDataSource = result;
                puchCodeAnalysisData();
            }

            @Override
            public void failure(String messgae) {
                // Shares the failure handler with the reset request.
                showRequestFailure();
            }
        }.requestPOST(url, map1);

    }

    /**
     * Used by the failure callbacks of both requests; it leaves data and any running countdown
     * untouched.
     */
    private void showRequestFailure() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                NormalDialog normalDialog = new NormalDialog(SysForgetActivity.this);
                NormalDialog error = (NormalDialog) normalDialog.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent("网络异常，请稍后重试").setPositiveText("确定");
                error.show();
            }
        });
    }

    private void puchCodeAnalysisData() {
        runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {

                RegisterModel registerModel = gson.fromJson(resultJsonDataSource, RegisterModel.class);
                if (registerModel.isStatus() == true) {
                    dialog.dismiss();
                    // The key returned with a successful code request is kept for userReg.
                    data = registerModel.getData();
                    // 验证码发送成功，按钮倒计时
                    CountDownTimer timer = new CountDownTimer(300000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            huoquyanzhengma.setText("" + (millisUntilFinished / 1000));
                            // Disabling on each tick keeps the button inactive while the countdown
                            // runs.
                            huoquyanzhengma.setEnabled(false);
                            huoquyanzhengma.setBackgroundResource(R.color.pickerview_bg_topbar);
                            huoquyanzhengma.setTextColor(Color.RED);
                        }

                        @Override
                        public void onFinish() {
                            // When the countdown ends, the button gets back its idle label,
                            // colours and enabled state.
                            huoquyanzhengma.setText("获取验证码");
                            huoquyanzhengma.setEnabled(true);
                            huoquyanzhengma.setBackgroundResource(R.drawable.activity_sys_register_edit_form_background);
                            huoquyanzhengma.setTextColor(Color.WHITE);
                        }
                    };
                    timer.start();
                } else {
                    // A rejected code request clears any key held from an earlier request.
                    data = "-1";

                    String message = registerModel.getMessage();
                    dialog.dismiss();
                    NormalDialog normalDialog2 = new NormalDialog(SysForgetActivity.this);
                    NormalDialog error = (NormalDialog) normalDialog2.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent(message).setPositiveText("确定");
                    error.show();
                }
            }
        });
    }
}
