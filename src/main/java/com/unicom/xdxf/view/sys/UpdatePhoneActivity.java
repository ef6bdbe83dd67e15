/*
 * Confirms that the user still controls the current phone number before moving to the screen that
 * changes it. "Get code" posts the token to the _2_UPDATE_PUSH_CODE_OLD_PHONE endpoint. On a true
 * status it stores the response data in the data field and locks the button for a 60-second
 * countdown. "Modify" refuses to proceed while data is still "-1"; otherwise it posts the token
 * and the typed code to _2_CHECK_OLD_PHONE. On success it opens UpdatePhoneNextActivity with the
 * returned data and closes itself. Both requests hand the raw JSON through resultJsonDataSource to
 * a Gson parse on the UI thread. A false status resets data and shows the server message.
 */
package com.unicom.xdxf.view.sys;

import android.content.Intent;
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

public class UpdatePhoneActivity extends XuDuXianFengActivity {

    protected EditText yuanshoujihao,yanzhengma;
    protected Button xiugaiBtn,huoquyanzhengma;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    /**
     * Loaded once in onCreate and used for the masked display and the mobile-number check; the
     * request methods read the token afresh instead.
     */
    protected Cuser cuser;

    protected LoadingDialog dialog;
    /**
     * Carries the raw response body from an HTTP callback to the runOnUiThread runnable that
     * parses it.
     */
    protected String resultJsonDataSource;
    /**
     * "-1" means no code has been sent successfully yet. A successful push replaces it with the
     * response data, and any false status from either request sets it back to "-1".
     */
    protected String data="-1";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_phone);
        title.setText(getResources().getText(R.string.update_phone_title));


        // One loading dialog serves both requests; the modify path changes its text before showing
        // it.
        dialog = new LoadingDialog(UpdatePhoneActivity.this);
        dialog.setLoadingText("验证码发送中...");



        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yuanshoujihao = (EditText)findViewById(R.id.shoujihao);
        // The field only displays the masked current number and cannot be edited.
        yuanshoujihao.setEnabled(false);
        cuser = new SysData().User(UpdatePhoneActivity.this);
        // Keeps the last four characters of the stored phone, e.g. "13800001234" becomes
        // "***-****-1234", so the stored phone must be at least four characters long.
        yuanshoujihao.setText("***-****-"+cuser.getPhone().substring(cuser.getPhone().length()-4));
        yanzhengma=(EditText)findViewById(R.id.yanzhengma);
        xiugaiBtn=(Button)findViewById(R.id.button7);
        xiugaiBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(checkForm())
                {
                    Log.e("原手机号:",cuser.getPhone());
                    // Blocks verification until a code request has succeeded, and again after any
                    // failed request resets the sentinel.
                    if(data.equals("-1"))
                    {
                        new NormalDialog(UpdatePhoneActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误提示")
                                .setContent("请先获取验证码！")
                                .setPositiveText("确定！")
                                .show();
                        return;
                    }


                    // The number checked is the stored phone from cuser, not anything the user
                    // typed.
                    if(ValidationUtils.isMobile(cuser.getPhone()))
                    {
                        dialog.setLoadingText("正在验证账号信息...");
                        dialog.show();
                        checkOldPhone();

                    }else{
                        new NormalDialog(UpdatePhoneActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误提示")
                                .setContent("请输入正确的手机号！")
                                .setPositiveText("确定")
                                .show();
                    }

                }else{
                    new NormalDialog(UpdatePhoneActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误提示")
                            .setContent("参数不合法，请重新填写。")
                            .setPositiveText("确定")
                            .show();
                }




            }
        });



        huoquyanzhengma=(Button)findViewById(R.id.button8);
        huoquyanzhengma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeated taps are only blocked once the countdown starts, which happens after a
                // successful response.
                dialog.show();

                pushCode();


            }
        });
    }




    public void checkOldPhone() {

        // The full URL is the APP_URL_2 base followed by the path stored under the
        // _2_CHECK_OLD_PHONE key.
        final String url = (String) Context.HTTP_URL.get("APP_URL_2")+(String) Context.HTTP_URL.get("_2_CHECK_OLD_PHONE");
        Map<String,String> params=new HashMap<>();
        params.put("token",new SysData().User(UpdatePhoneActivity.this).getToken());
        params.put("code",yanzhengma.getText().toString());
        // Both overrides route their UI work through runOnUiThread, so they work whichever thread
        // delivers the callback.
        XueDuXianFengHttpUtils model =new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String dataSource) {
                resultJsonDataSource=dataSource;
                forgetAnalysisData();
            }

            @Override
            public void failure(String error) {
                //可以在此提示请求出错方法
                showRequestError();
            }
        };
        model.requestPOST(url,params);
    }

    private void forgetAnalysisData() {
        runOnUiThread(new Runnable() {
            Gson gson=new Gson();
            @Override
            public void run() {

                RegisterModel model=gson.fromJson(resultJsonDataSource,RegisterModel.class);
                // On success the verified data goes to the next screen as the "data" extra.
                // Calling finish afterwards means pressing Back from that screen skips this one.
                if(model.isStatus())
                {
                    dialog.dismiss();
                    Log.e("验证老手机号", "正确");
                    Intent  intent=new Intent(UpdatePhoneActivity.this,UpdatePhoneNextActivity.class);
                    intent.putExtra("data",model.getData());
                    startActivity(intent);
                    finish();

                }else{

                    // A rejected code forces the user to request a new one before trying again.
                    data="-1";
                    String message=model.getMessage();
                    dialog.dismiss();
                    new NormalDialog(UpdatePhoneActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent(message)
                            .setPositiveText("确定")
                            .show();
                }

            }
        });

    }


    public void pushCode() {

        final String url = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_UPDATE_PUSH_CODE_OLD_PHONE");
        Map<String, String> params = new HashMap<>();
        params.put("token", new SysData().User(UpdatePhoneActivity.this).getToken());


        XueDuXianFengHttpUtils model = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String dataSource) {
                resultJsonDataSource = dataSource;
                puchCodeAnalysisData();
            }

            @Override
            public void failure(String error) {
                //可以在此提示请求出错方法
                showRequestError();
            }
        };
        model.requestPOST(url, params);
    }


    private void puchCodeAnalysisData() {
        runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {

                RegisterModel model = gson.fromJson(resultJsonDataSource, RegisterModel.class);


                if (model.isStatus()) {
                    dialog.dismiss();
                    //设置验证码发送成功

                    data=model.getData();

                    //验证码倒计时
                    CountDownTimer timer = new CountDownTimer(60000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {

                            huoquyanzhengma.setText("" + (millisUntilFinished / 1000));

                            huoquyanzhengma.setEnabled(false);
                            huoquyanzhengma.setBackgroundResource(R.color.pickerview_bg_topbar);
                            huoquyanzhengma.setTextColor(0xffff0000);
                        }

                        @Override
                        public void onFinish() {

                            huoquyanzhengma.setText("获取验证码");
                            //设置成可以点击状态
                            huoquyanzhengma.setEnabled(true);
                            huoquyanzhengma.setBackgroundResource(R.drawable.sysregister_btn_background);
                            huoquyanzhengma.setTextColor(0xffffffff);
                        }
                    };
                    timer.start();


                } else {
                    //验证码发送失败

                    data="-1";
                    String message = model.getMessage();
                    dialog.dismiss();
                    new NormalDialog(UpdatePhoneActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent(message)
                            .setPositiveText("确定")
                            .show();

                }
            }
        });
    }


    /**
     * This handler is shared by both requests for network failures. It closes the loading dialog
     * and shows a generic message but leaves data unchanged.
     */
    private void showRequestError() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                new NormalDialog(UpdatePhoneActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("错误")
                        .setContent("网络请求失败，请稍后重试。")
                        .setPositiveText("确定")
                        .show();
            }
        });
    }


    private boolean checkForm() {

        return true;
    }
}
