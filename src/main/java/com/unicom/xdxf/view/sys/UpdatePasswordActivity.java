/*
 * Lets a signed-in user change their password. The submit handler checks three things in order:
 * the old password is non-empty, the two new entries match, and the new one passes
 * ValidationUtils.isPassword. It shows an error dialog at the first check that fails. When all
 * three pass, it shows the loading dialog and calls pushYanZhengMa, which posts the token and
 * passwords under the "_2_UPDATE_PASSWORD" key through CommonService. A success callback shows a
 * confirmation whose OK button closes the activity, while failure only dismisses the loading
 * dialog.
 */
package com.unicom.xdxf.view.sys;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.utils.ValidationUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class UpdatePasswordActivity extends XuDuXianFengActivity {

    private EditText yuanmima, newPassword, confirmPassword;
    private Button submit;


    private LoadingDialog dialog;
    /**
     * Neither annotated view is assigned in this class, yet both are dereferenced right after
     * setContentView, so they must already be set by then.
     */
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    private String resultJsonDataSource;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);


        // The loading dialog is created once and shown while the request runs; the success and
        // failure callbacks dismiss it.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("验证码发送...");


        title.setText(getResources().getText(R.string.update_password_title));
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        yuanmima=(EditText)findViewById(R.id.phone);
        newPassword=(EditText)findViewById(R.id.mima);
        confirmPassword=(EditText)findViewById(R.id.mima2);

        submit = (Button) findViewById(R.id.button7);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only an empty field is rejected; the old password is not trimmed, so a field
                // holding just spaces passes.
                if(yuanmima.getText().toString().length()<1)
                {
                    new NormalDialog(UpdatePasswordActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误提示")
                            .setContent("请输入原密码！")
                            .setPositiveText("确定")
                            .show();
                    return;
                }
                // The comparison uses the raw text, so "Abc123" and "Abc123 " count as a mismatch
                // even though both would trim to the same value.
                if (newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                    //两次密码一致

                    if (!ValidationUtils.isPassword(newPassword.getText().toString().trim())) {
                        //密码格式不正确
                        new NormalDialog(UpdatePasswordActivity.this)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误提示")
                                .setContent("密码长度为6-20位，同时包含大小写字母和数字")
                                .setPositiveText("确定")
                                .show();

                    } else {

                        // The loading dialog is shown before the request starts, so each exit path
                        // of the request must dismiss it; the success and failure callbacks both
                        // do.
                        dialog.show();
                        pushYanZhengMa();

                    }

                } else {
                    //两次密码不一致
                    new NormalDialog(UpdatePasswordActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误提示")
                            .setContent("两次密码不一致！")
                            .setPositiveText("确定")
                            .show();
                }
            }
        });
    }


    public void pushYanZhengMa() {

        // The token is read from the stored user each time a request is sent, not cached in the
        // activity.
        Cuser cuser = new SysData().User(UpdatePasswordActivity.this);


        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        // The old password is sent exactly as typed, while both new-password fields are trimmed,
        // matching the trimmed value that passed validation.
        params.put("oldPasswd", yuanmima.getText().toString());
        params.put("passwd", newPassword.getText().toString().trim());
        params.put("reType", confirmPassword.getText().toString().trim());


        new CommonService(this) {
            @Override
            public void success(Object model) {


                dialog.dismiss();
                // The success dialog cannot be closed by tapping outside it; its OK button ends
                // the activity and returns to the previous screen.
                new NormalDialog(UpdatePasswordActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                //本弹出框点击确定时回调本方法  可在此实现对应的操作
                                finish();

                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示：")
                        .setContent("密码修改成功！")
                        .setPositiveText("确定")
                        .show();
            }

            @Override
            public void failure() {
                // Failure leaves the form filled in, so the user can correct it and submit again.
                dialog.dismiss();
            }
        }.linksDataSourcePOST("_2_UPDATE_PASSWORD", params, new HttpResultBaseModel());
    }


}
