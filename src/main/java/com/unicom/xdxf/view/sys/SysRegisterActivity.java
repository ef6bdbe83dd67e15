/*
 * First registration step, which collects a phone number, an SMS code and a password typed twice.
 * Requesting a code first checks the phone with ValidationUtils.isMobile and then calls
 * SysRegisterService.pushCode, whose code callback stores the returned key in data. Pressing next
 * runs ValidationUtils.check_sys_register and then userReg with that key. Its code callback
 * forwards the entered values and the key to the REGISTER_NEXT activity and closes this screen.
 */
package com.unicom.xdxf.view.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.service.SysRegisterService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.utils.ValidationUtils;

public class SysRegisterActivity extends XuDuXianFengActivity implements View.OnClickListener {
    @FindView(id = R.id.yanzhengma)
    protected EditText code;
    @FindView(id = R.id.shoujihao)
    protected EditText phone;
    @FindView(id = R.id.mima)
    protected EditText pwd1;
    @FindView(id = R.id.mima2)
    protected EditText pwd2;
    @FindView(id = R.id.button8)
    protected Button huoquyanzhengma;
    @FindView(id = R.id.button7)
    protected Button regButton;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMemu;
    private String resultJsonDataSource;
    /**
     * Holds "-1" until a pushCode callback replaces it with the server key. If the user presses
     * next without requesting a code, "-1" is what reaches userReg and the next screen.
     */
    private String data = "-1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_register);
        this.huoquyanzhengma.setOnClickListener(this);
        this.regButton.setOnClickListener(this);
        this.leftMemu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button8:
                getCode();

                break;
            case R.id.button7:
                next();

                break;
        }
    }

    private void getCode() {
        if (ValidationUtils.isMobile(this.phone.getText().toString())) {
            SysRegisterService sysRegisterService = new SysRegisterService(this) {
                @Override
                public void code(String key) {
                    data = key;
                }
            };
            sysRegisterService.pushCode(phone, dialog, huoquyanzhengma);
        } else {
            // An invalid phone number shows an alert whose text is the app name resource.
            new UnicomAlert(this).show(getResources().getString(R.string.app_name));
        }
    }

    private void next() {
        if (ValidationUtils.check_sys_register(this, pwd1, pwd2, code, phone)) {
            // This code override serves as the success signal for userReg. Its key argument is
            // ignored, and the key saved by getCode is forwarded instead.
            SysRegisterService sysRegisterService = new SysRegisterService(this) {
                @Override
                public void code(String key) {
                    Intent intent = new Intent(SysRegisterActivity.this, Context.activity.get("REGISTER_NEXT"));
                    // The extra names "phone", "passwd", "yzm" and "data" must match the names
                    // SysRegisterNextActivity reads in onCreate. The values are trimmed here, so
                    // surrounding spaces never reach the server.
                    intent.putExtra("phone", phone.getText().toString().trim());
                    intent.putExtra("passwd", pwd1.getText().toString().trim());
                    intent.putExtra("yzm", code.getText().toString().trim());
                    intent.putExtra("data", data);
                    startActivity(intent);
                    finish();
                }
            };
            sysRegisterService.userReg(phone,code,pwd1,pwd2,data,dialog);
        }
    }
}
