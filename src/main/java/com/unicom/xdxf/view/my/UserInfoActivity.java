/*
 * Lets the signed-in user edit profile fields and sends them to the server. onCreate binds the
 * name, signature and birthday fields, the sex and political groups and the submit button, then
 * fills them from the locally stored Cuser. Focusing the birthday field hides the keyboard and
 * opens a date picker, whose choice is written in yyyy-MM-dd form. Submitting checks that name and
 * birthday are not blank; linksDataSource then posts the values. On success it writes the same
 * values into the local user record, sets result code 700 and finishes.
 */
package com.unicom.xdxf.view.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class UserInfoActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    protected EditText xingming, qianming, shengri;

    protected RadioGroup sexradioGroup;
    protected RadioGroup politicalradioGroup;
    protected Button submit;
    protected RadioButton dangyuan,qunzhong,minzhudangpai,nv,nan;
    protected LoadingDialog dialog;

    protected String resultJsonDataSource;//JSON数据源

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);

        // Uses title without looking it up, so it relies on the @FindView field already being
        // bound when this runs; leftMenu below is used the same way.
        title.setText(getResources().getText(R.string.user_info_title));

        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.this.finish();
            }
        });

        dialog = new LoadingDialog(this);
        // Created hidden. The submit handler shows it, and every path either dismisses it or
        // reaches the request, whose success callback dismisses it.
        dialog.setLoadingText("修改中...");

        qianming = (EditText) findViewById(R.id.qianming);
        xingming = (EditText) findViewById(R.id.xingming);
        shengri = (EditText) findViewById(R.id.shengri);
        qianming.clearFocus();
        xingming.clearFocus();
        shengri.clearFocus();

        final TimePickerView pvTime = new TimePickerBuilder(UserInfoActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // format is a field declared further down, but field initialisers run before
                // onCreate, so it is ready here; a picked date gives text such as 1990-05-01.
                shengri.setText(format.format(date));
            }
        }).build();

        shengri.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Acts only when focus is gained, so tapping the field again while it already has
                // focus does not reopen the picker.
                if (hasFocus) {
                    //隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (inputMethodManager != null) {
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }

                    pvTime.show();//弹出时间选择器
                }
            }
        });
        sexradioGroup = (RadioGroup) findViewById(R.id.sexgroup);

        politicalradioGroup = (RadioGroup) findViewById(R.id.politicalgroup);

        submit = (Button) findViewById(R.id.button7);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before validation, and each failing branch dismisses it
                // again before showing its error dialog.
                dialog.show();
                // Compares the trimmed length, so a name of only spaces counts as empty; the
                // signature may be left blank.
                if (xingming.getText().toString().trim().length() < 1) {
                    dialog.dismiss();
                    new NormalDialog(UserInfoActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误").setContent("姓名不允许为空！")
                            .setPositiveText("确定").show();
                } else if (shengri.getText().toString().trim().length() < 1) {
                    dialog.dismiss();
                    new NormalDialog(UserInfoActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误").setContent("生日不允许为空！")
                            .setPositiveText("确定").show();
                } else {
                    linksDataSource();
                }
            }
        });

        nan = (RadioButton) findViewById(R.id.nan);
        nv = (RadioButton) findViewById(R.id.nv);
        dangyuan = (RadioButton) findViewById(R.id.dangyuan);
        qunzhong = (RadioButton) findViewById(R.id.quanzhong);
        minzhudangpai = (RadioButton) findViewById(R.id.minzhudangpais);

        // Prefills the form from the locally stored user, the same record that linksDataSource
        // updates after a successful save.
        Cuser cuser = new SysData().User(UserInfoActivity.this);

        qianming.setText(cuser.getQianming());
        xingming.setText(cuser.getNickName());

        shengri.setText(cuser.getShengri());
        // The try covers both groups. A null sex value throws before any button is checked and
        // also skips the political prefill.
        try {
            // Either the code 1 or the text 男 counts as male; anything else, including 2, checks
            // the female button.
            if (cuser.getSex().equals("1") || cuser.getSex().equals("男")) {
                nan.setChecked(true);
                nv.setChecked(false);
            } else {
                nv.setChecked(true);
                nan.setChecked(false);
            }
            // A branch value other than these three leaves the political group with no selection.
            if (cuser.getBranch().equals("群众")) {
                qunzhong.setChecked(true);
            } else if (cuser.getBranch().equals("党员")) {
                dangyuan.setChecked(true);
            } else if (cuser.getBranch().equals("民主党派")) {
                minzhudangpai.setChecked(true);
            }
        } catch (Exception e) {

        }
    }

    protected SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Builds the request from the current form and posts it. Both groups are expected to have a
     * checked button, since each checked button is looked up by id and its text is read.
     */
    public void linksDataSource() {
        Map<String, String> map = new HashMap<>();
        RadioButton radioButton = (RadioButton) findViewById(sexradioGroup.getCheckedRadioButtonId());
        RadioButton radioButton2 = (RadioButton) findViewById(politicalradioGroup.getCheckedRadioButtonId());
        Cuser cuser = new SysData().User(UserInfoActivity.this);
        // The server value comes from the button text: 男 becomes 1 and any other selection becomes
        // 2.
        map.put("sex", radioButton.getText().toString().equals("男") ? "1" : "2");
        map.put("birth", shengri.getText().toString());
        map.put("remark", qianming.getText().toString());
        map.put("political", radioButton2.getText().toString());
        map.put("name", xingming.getText().toString());
        // Takes the token from the stored user record, not from a shared constant.
        map.put("token",cuser.getToken());
        new CommonService(UserInfoActivity.this) {
            @Override
            public void success(Object data) {
                //更新本地缓存
                dialog.dismiss();
                RadioButton rb = (RadioButton) findViewById(sexradioGroup.getCheckedRadioButtonId());
                Cuser cuser = new SysData().User(UserInfoActivity.this);
                cuser.setNickName(xingming.getText().toString());
                cuser.setQianming(qianming.getText().toString());
                cuser.setShengri(shengri.getText().toString());
                // The local sex comes from the button's tag, not from the 1 or 2 sent to the
                // server; the +"" turns the tag into a string.
                cuser.setSex(rb.getTag()+"");
                cuser.setBranch(((RadioButton) findViewById(politicalradioGroup.getCheckedRadioButtonId())).getText().toString());
                new SysData().updateUser(UserInfoActivity.this,cuser);

                Intent intent = new Intent();
                // Reports result code 700 with an empty intent to the launching activity before
                // closing.
                setResult(700, intent);
                UserInfoActivity.this.finish();
            }
        }.linksDataSourcePOST("_2_USERINFO", map, new HttpResultBaseModel());
    }


}
