/*
 * Second step of changing the account's mobile number, where the user enters a new number and a
 * verification code. Pressing the code button posts the token, the new number and a key taken from
 * the launching Intent, and a successful reply stores its data in the data field and starts a
 * 60-second countdown on that button. Pressing the change button checks the form, that a code was
 * obtained and the number format, then posts token, number and code, and finishes on success. Both
 * requests keep the raw reply in resultJsonDataSource and parse it on the UI thread.
 */
package com.unicom.xdxf.view.sys;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.RegisterModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.utils.ValidationUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号第二个界面
 */
public class UpdatePhoneNextActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    protected Button huoquyanzhengma;
    protected EditText newPhone;
    protected Cuser cuser;
    protected EditText yanzhengma;
    protected Button xiugaiBtn;
    /**
     * Both request paths write the raw reply body here, and the matching parse method reads it
     * back from this field inside a UI-thread Runnable, not from a parameter.
     */
    protected String resultJsonDataSource;
    /**
     * One loading dialog is shared by both requests: it is shown before a request starts and
     * dismissed on each success, error and failure path.
     */
    protected LoadingDialog dialog;
    //默认验证码不存在
    protected String data = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("账号修改中...");
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        newPhone = (EditText) findViewById(R.id.shoujihao);
        cuser = new SysData().User(this);
        yanzhengma = (EditText) findViewById(R.id.yanzhengma);
        xiugaiBtn = (Button) findViewById(R.id.button7);
        xiugaiBtn.setText("修改账号");
        xiugaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: the form first, then whether a code was obtained, then
                // the mobile format, and the update request is sent only when all three pass.
                if (checkForm()){
                    // "-1" means no usable code has been obtained; a failed reply from either
                    // request sets it back to "-1", so the user must request a new code before
                    // submitting again.
                    if (data.equals("-1")) {
                        new NormalDialog(UpdatePhoneNextActivity.this)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误提示")
                                .setContent("请先获取验证码！")
                                .setPositiveText("确定！").show();
                    } else {
                        // The number format is checked only here; pushCode sends whatever is in
                        // the field when asking for a code.
                        if (ValidationUtils.isMobile(newPhone.getText().toString())){
                            dialog.setLoadingText("正在验证账号信息...");
                            // The dialog stays open until forgetAnalysisData or showRequestFailure
                            // dismisses it.
                            dialog.show();
                            updatePhone();
                        }else {
                            new NormalDialog(UpdatePhoneNextActivity.this)
                                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                    .setTitle("错误提示")
                                    .setContent("请输入正确的手机号！")
                                    .setPositiveText("确定").show();
                        }
                    }
                }else {
                    new NormalDialog(UpdatePhoneNextActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误提示")
                            .setContent("参数不合法，请重新填写。")
                            .setPositiveText("确定").show();
                }
            }
        });
        huoquyanzhengma = (Button) findViewById(R.id.button8);
        huoquyanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before pushCode, which dismisses it itself when the Intent
                // key is absent and no request is sent.
                dialog.show();
                pushCode();
            }
        });
    }

    /**
     * 修改手机号
     */
    public void updatePhone(){
        // The endpoint is the concatenation of two Context.HTTP_URL entries, a base value and a
        // path value, each cast to String.
        String xf = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_UPDATE_ACCOUNT");
        Map<String,String> map = new HashMap<>();
        // The token is read again from SysData for every request, not taken from the cuser field.
        map.put("token", new SysData().User(this).getToken());
        map.put("mobile",newPhone.getText().toString());
        map.put("code",yanzhengma.getText().toString());
        // Both callbacks pass the reply to methods that switch to the UI thread with runOnUiThread
        // before they touch any view or dialog.
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){

            @Override
            public void resposer(String result) {
                resultJsonDataSource = result;
                forgetAnalysisData();
            }

            @Override
            public void failure(String error) {
                showRequestFailure();
            }
        }.requestPOST(xf,map);
    }

    /**
     * Parses the update reply as a RegisterModel. When status is true the dialog is dismissed and
     * the activity finishes; otherwise the stored code is reset to "-1" and the server's message
     * is shown.
     */
    private void forgetAnalysisData(){
        runOnUiThread(new Runnable() {
            Gson gson = new Gson();
            @Override
            public void run() {
                RegisterModel model = gson.fromJson(resultJsonDataSource,RegisterModel.class);
                if (model.isStatus()) {
                    dialog.dismiss();
                    Log.e("验证老手机号","正确");
                    finish();
                }else {
                    data = "-1";
                    String content = model.getMessage();
                    dialog.dismiss();
                    new NormalDialog(UpdatePhoneNextActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent(content)
                            .setPositiveText("确定").show();
                }
            }
        });
    }

    public void pushCode(){
        // The key comes from the launching Intent under "data"; when it is null no code request is
        // made and the user is told to go back a step.
        String keyData = getIntent().getStringExtra("data");
        if (keyData == null) {
            dialog.dismiss();
            new NormalDialog(this)
                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setTitle("错误")
                    .setContent("请求超时，返回上一步，重新操作。")
                    .setPositiveText("确定").show();
        }else {
            String xf = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_UPDATE_PHONE_NEW");
            Map<String,String> map = new HashMap<>();
            map.put("token",new SysData().User(this).getToken());
            map.put("mobile",newPhone.getText().toString());
            map.put("key",keyData);
            new XueDuXianFengHttpUtils<HttpResultBaseModel>(){

                @Override
                public void resposer(String result) {
                    resultJsonDataSource = result;
                    puchCodeAnalysisData();
                }

                @Override
                public void failure(String error) {
                    showRequestFailure();
                }
            }.requestPOST(xf,map);
        }
    }

    /**
     * Parses the code-request reply. On success the returned data replaces "-1", which is what
     * lets the change button proceed; on failure the stored code is reset and the server's message
     * is shown.
     */
    private void puchCodeAnalysisData(){
        runOnUiThread(new Runnable() {
            Gson gson = new Gson();
            @Override
            public void run() {
                RegisterModel model = gson.fromJson(resultJsonDataSource,RegisterModel.class);
                if (model.isStatus()) {
                    dialog.dismiss();
                    data = model.getData();
                    //开启倒计时
                    new CountDownTimer(60 * 1000,1000){
                        @Override
                        public void onTick(long millisUntilFinished) {
                            huoquyanzhengma.setText((millisUntilFinished / 1000) + "");
                            huoquyanzhengma.setEnabled(false);
                            huoquyanzhengma.setBackgroundResource(R.color.pickerview_bg_topbar);
                            huoquyanzhengma.setTextColor(Color.RED);
                        }

                        @Override
                        public void onFinish() {
                            huoquyanzhengma.setText("获取验证码");
                            huoquyanzhengma.setEnabled(true);
                            huoquyanzhengma.setBackgroundResource(R.drawable.sysregister_btn_background);
                            huoquyanzhengma.setTextColor(Color.WHITE);
                        }
                    }.start();
                }else {
                    data = "-1";
                    String content = model.getMessage();
                    dialog.dismiss();
                    new NormalDialog(UpdatePhoneNextActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent(content)
                            .setPositiveText("确定").show();
                }
            }
        });
    }

    /**
     * Shared by both requests when the network call fails: it dismisses the loading dialog and
     * shows a generic network error, and it leaves the data field unchanged.
     */
    private void showRequestFailure(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                new NormalDialog(UpdatePhoneNextActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("错误")
                        .setContent("请求失败，请检查网络后重试。")
                        .setPositiveText("确定").show();
            }
        });
    }

    /**
     * 验证参数
     */
    private boolean checkForm(){


        return true;
    }

}
