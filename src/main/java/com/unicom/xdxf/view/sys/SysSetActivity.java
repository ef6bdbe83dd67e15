/*
 * Account settings screen showing the user's phone, the cache size and the app version. It offers
 * rows for changing phone or password, opening the "293" entry, clearing the cache, switching
 * networking and, for listed management phones, opening an error screen. Phone, password and "293"
 * are opened through Hinge by lookup key. Logout is confirmed in an HLog dialog. It then drops the
 * stored user, resets the shared Context maps and token to a guest state, and starts the IN
 * activity without an update check.
 */
package com.unicom.xdxf.view.sys;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.NetWorkingActivity;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.HLog;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.DataCleanManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SysSetActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.button11)
    private Button sysOutBtn;
    @FindView(id = R.id.s1)
    private LinearLayout s1;
    @FindView(id = R.id.name)
    protected TextView name;
    @FindView(id = R.id.s2)
    private LinearLayout s2;
    @FindView(id = R.id.s3)
    private LinearLayout s3;
    @FindView(id = R.id.s4)
    private LinearLayout s4;
    @FindView(id = R.id.s5)
    private LinearLayout s5;
    @FindView(id = R.id.s6)
    private LinearLayout s6;
    @FindView(id = R.id.s7)
    private LinearLayout s7;

    @FindView(id = R.id.textView19)
    private TextView huncunsize;
    @FindView(id = R.id.textView15)
    private TextView banbenhao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_set);
        this.title.setText(getResources().getText(R.string.sysset_title));
        // The stored user is read once. Its phone fills the label and drives the management-row
        // check below.
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(this);
        String phone = cuser.getPhone();
        this.name.setText("修改手机号(" + phone + ")");

        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //修改手机号

        s1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each Hinge call passes a lookup key, an empty parameter map and the same flags
                // and number.
                new Hinge(SysSetActivity.this).openActivity("UPDATE_PHONE", new HashMap<String,String>(),false,false,200);

            }
        });

        s2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Hinge(SysSetActivity.this).openActivity("UPDATE_PASSWORD", new HashMap<String,String>(),false,false,200);


            }
        });
        s3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new Hinge(SysSetActivity.this).openActivity("293", new HashMap<String,String>(),false,false,200);
            }
        });
        // If the cache size cannot be read, the exception is swallowed and the label keeps its
        // layout text.
        try {
            huncunsize.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {}

        // s4 is fetched again by the same id it was bound to.
        s4 = (LinearLayout) this.findViewById(R.id.s4);
        s4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataCleanManager.clearAllCache(SysSetActivity.this);
                // The label is set to "0.00M" directly and is not measured again after clearing.
                huncunsize.setText("0.00M");
                Toast.makeText(SysSetActivity.this, "清理完成", Toast.LENGTH_SHORT).show();
            }
        });

        // s5 receives a listener that does nothing.
        s5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        //切换组网
        s6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SysSetActivity.this, NetWorkingActivity.class);
                startActivity(intent);

            }
        });

        // This is a substring test on the MANAGEMENT_USER text, so a value listing several phones
        // matches any one of them. Otherwise s7 keeps its layout visibility, but its click
        // listener below is attached in either case.
        if (Context.HTTP_URL.get("MANAGEMENT_USER").toString().contains(cuser.getPhone()))
            s7.setVisibility(View.VISIBLE);
        s7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(SysSetActivity.this, ErrorActivity.class);
                startActivity(intent);

            }
        });

        this.banbenhao.setText(Context.getVersion(this));


        this.sysOutBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the positive button acts; cancelling leaves the session as it is.
                HLog hLog = new HLog() {
                    @Override
                    public void positiveListener() {
                        SysData sysData = new SysData();
                        // The stored user table is dropped first, then the shared navigation and
                        // view caches are replaced with empty ones, so the next login rebuilds
                        // them. TOKEN_ is set to "GUEST".
                        sysData.dropTable(SysSetActivity.this);
                        Context.SYSUSER = new HashMap<>();
                        Context.navigation = new HashMap<>();
                        Context.templateParserViewUI = new HashMap<>();
                        Context.viewui = new HashMap<>();
                        Context.viewuiIDList = new ArrayList<>();
                        Context.TOKEN_ = "GUEST";
                        Intent intent = new Intent(SysSetActivity.this, Context.activity.get("IN"));
                        // Passing "no" makes SysInActivity skip its version check on this return
                        // to the login screen.
                        intent.putExtra("update", "no");
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void negativeListener() {

                    }
                };
                hLog.alert(SysSetActivity.this, "提示", "是否退出？", "退出", "取消");

            }
        });
    }

}
