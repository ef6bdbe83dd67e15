/*
 * Second registration step, which adds name, birthday, signature, sex and political status to the
 * phone, password, code and key handed over by SysRegisterActivity. Submitting requires a
 * non-empty name and birthday, then linksDataSource POSTs every field to the register endpoint and
 * shows its own loading dialog. The raw reply is kept in resultJsonDataSource. analysisData parses
 * that reply as a RegisterModel on the UI thread and shows either a success dialog, whose button
 * closes the screen, or the server's error message. Views are bound with findViewById after
 * setContentView, not through annotations.
 */
package com.unicom.xdxf.view.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.RegisterModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class SysRegisterNextActivity extends XuDuXianFengActivity {
    protected LinearLayout leftMemu, rightMenu;
    protected EditText xingming, qianming, shengri;
    protected Button submit;

    /**
     * Turns a picked birthday into the text sent as "birth"; 5 March 1990 becomes "1990-03-05".
     */
    protected SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    protected RadioGroup sexradioGroup;
    protected RadioGroup politicalradioGroup;

    private String phone, password, data, yzm;

    protected String resultJsonDataSource;

    /**
     * This class's own LoadingDialog, created in onCreate. It is the dialog that linksDataSource
     * shows and that each callback path dismisses.
     */
    protected LoadingDialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_register_next);
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("注册中...");
        // Reads the extras under the names SysRegisterActivity writes. Any extra that is missing
        // leaves its field null, and that null is put into the request map.
        Intent intent = getIntent();
        this.phone = intent.getStringExtra("phone");
        this.password = intent.getStringExtra("passwd");
        this.data = intent.getStringExtra("data");
        this.yzm = intent.getStringExtra("yzm");
        leftMemu = (LinearLayout) findViewById(R.id.leftmenu);
        leftMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightMenu = (LinearLayout) findViewById(R.id.rightmenu);
        // The right menu receives a listener that does nothing.
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        qianming = (EditText) findViewById(R.id.qianming);

        xingming = (EditText) findViewById(R.id.xingming);

        shengri = (EditText) this.findViewById(R.id.shengri);

        // The picker is built once and reused. Each selection overwrites the birthday text with
        // the formatted date.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                shengri.setText(format.format(date));
            }
        }).build();

        // When the birthday field gains focus, the soft keyboard is hidden and the date picker
        // opens, so the date is chosen in the picker rather than typed.
        shengri.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    pvTime.show();
                }
            }
        });
        this.sexradioGroup = (RadioGroup) this.findViewById(R.id.sexgroup);
        this.politicalradioGroup = (RadioGroup) this.findViewById(R.id.politicalgroup);
        submit = (Button) this.findViewById(R.id.button7);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a name made only of spaces is rejected. The checks run
                // name first, then birthday, and the first failure shows an alert and stops before
                // any request.
                int i = xingming.getText().toString().trim().length();
                if (i < 1) {
                    new UnicomAlert(SysRegisterNextActivity.this).show("姓名不允许为空");
                    return;
                }
                i = shengri.getText().toString().trim().length();
                if (i < 1) {
                    new UnicomAlert(SysRegisterNextActivity.this).show("生日不允许为空！");
                    return;
                }
                linksDataSource();
            }
        });


    }

    public void linksDataSource() {
        dialog.show();

        String path = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_ZHUCE_REG");
        Map<String, String> map = new HashMap<>();

        // The label text of the checked button in each group supplies the sex and political
        // values.
        RadioButton radioButton = (RadioButton) findViewById(sexradioGroup.getCheckedRadioButtonId());

        RadioButton politicalradioButton = (RadioButton) findViewById(politicalradioGroup.getCheckedRadioButtonId());


        // "key" is the SMS key from the code request, or "-1" if none was requested. "reType"
        // receives the same password as "passwd".
        map.put("key", data);
        map.put("mobile", phone);
        map.put("code", yzm);
        map.put("passwd", password);
        map.put("reType", password);
        // Only the label "男" gives 1, and any other label gives 2; a button labelled "女" sends
        // "2".
        int sex = 1;
        if (radioButton.getText().toString().equals("男")) {
            sex = 1;
        } else {
            sex = 2;
        }
        map.put("sex", sex+"");
        map.put("birth", shengri.getText().toString());
        map.put("remark", qianming.getText().toString());
        map.put("political", politicalradioButton.getText().toString());
        map.put("name", xingming.getText().toString());
        // Both callbacks move to the UI thread with runOnUiThread before touching the dialog. A
        // failure shows a generic registration-failed dialog without reading the reply.
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String json) {
                resultJsonDataSource = json;
                analysisData();
            }

            @Override
            public void failure(String json) {
                SysRegisterNextActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SysRegisterNextActivity.this.dialog.dismiss();
                        new NormalDialog(SysRegisterNextActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent("注册失败").setPositiveText("确定").show();
                    }
                });
            }
        }.requestPOST(path, map);

    }

    /**
     * Must run after resposer has stored the reply, because it reads the field and not a
     * parameter.
     */
    private void analysisData() {

        SysRegisterNextActivity.this.runOnUiThread(new Runnable() {
            com.google.gson.Gson gson = new Gson();

            @Override
            public void run() {
                SysRegisterNextActivity.this.dialog.dismiss();
                RegisterModel registerModel = gson.fromJson(resultJsonDataSource, RegisterModel.class);
                // The success dialog cannot be dismissed by touching outside it. Its "去登录！" button
                // closes this screen.
                if (registerModel.isStatus()) {
                    new NormalDialog(SysRegisterNextActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog baseDialog) {
                                    finish();
                                }
                            }).setCanceledOnTouchOutside(false)
                            .setTitle("提示：").setContent("注册成功").setPositiveText("去登录！").show();
                } else {
                    // The error dialog shows the server's message, and the loading dialog was
                    // already dismissed at the start of run.
                    String error = registerModel.getMessage();
                    SysRegisterNextActivity.this.dialog.dismiss();

                    new NormalDialog(SysRegisterNextActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent(error).setPositiveText("确定").show();
                }

            }
        });
    }

    /**
     * Returns true when the name has at least one character. Unlike the submit check, it does not
     * trim first.
     */
    private boolean checkForm() {
        int i = xingming.getText().length();
        return i >= 1;
    }

}
