/*
 * Login screen for signing in with phone and password, entering as a guest, or moving on to
 * registration and password recovery. All four clickable views share one listener, which turns the
 * view id into an order string for businessProcessing. A login chains SysInService.SysIn into
 * SysInGetUserInfoService.linksDataSource and then LoadUI.onloadNavigation2Login, and only after
 * that opens HOME. A guest entry runs SysIN2Guest and then onloadNavigation. On creation the
 * screen can also start an XUpdate version check, but only when the launching intent asks for it.
 */
package com.unicom.xdxf.view.sys;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.CuserLoginModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.SysInGetUserInfoService;
import com.unicom.xdxf.service.SysInService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.load.LoadUI;
import com.unicom.xdxf.unicomsdk.override.CustomUpdateParser;
import com.unicom.xdxf.unicomsdk.push.PushUtil;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xuexiang.xupdate.XUpdate;

import java.util.HashMap;
import java.util.Map;

public class SysInActivity extends XuDuXianFengActivity implements View.OnClickListener {
    @FindView(id = R.id.button)
    private Button loginBtn;
    @FindView(id = R.id.button2)
    private Button guestLoginBtn;
    @FindView(id = R.id.textView7)
    private TextView forget;
    @FindView(id = R.id.textView6)
    private TextView register;
    @FindView(id = R.id.editText)
    private EditText user;
    @FindView(id = R.id.editText2)
    private EditText password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_in);
        loginBtn.setOnClickListener(this);
        guestLoginBtn.setOnClickListener(this);
        register.setOnClickListener(this);
        forget.setOnClickListener(this);

        // A missing "update" extra becomes "no", so the check runs only when the caller passes
        // exactly "yes". SysSetActivity passes "no" on logout.
        String update = getIntent().getStringExtra("update");
        if (update == null) update = "no";
        // The version name is uppercased and every "V" is removed, so "v1.2-test" becomes
        // "1.2-TEST". That value contains TEST, so builds with that marker never run the update
        // check.
        String BanBenHao = new com.unicom.xdxf.utils.System(this).getVersion().toUpperCase().replace("V","").toUpperCase();
        if (BanBenHao.contains("TEST")) update = "no";
        if (update.equals("yes")) {
            // The check URL is the base APP_URL_2 followed by the version-check path.
            // CustomUpdateParser reads the response.
            XUpdate.newBuild(this)
                    .updateUrl(Context.HTTP_URL.get("APP_URL_2")+Context.HTTP_URL.get("_2_URL_CHECK_VERSION"))
                    .updateParser(new CustomUpdateParser())
                    .update();
        }
    }

    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.button:
                businessProcessing("LOGIN");
                break;
            case R.id.button2:
                businessProcessing("GUEST");
                break;
            case R.id.textView6:
                businessProcessing("REGISTER");
                break;
            case R.id.textView7:
                businessProcessing("FORGET");
                break;
        }
    }

    /**
     * 登录注册等业务逻辑，登录注册时的处理
     *
     * @param order
     */
    protected void businessProcessing(String order) {
        // The loading text is set before branching, so it is also set for REGISTER and FORGET,
        // although those branches only start an activity.
        dialog.setLoadingText("处理中");

        if (order.equals("GUEST")) {
            // In guest mode only goHome does work, and getUserInfo stays empty. After the
            // navigation loads, the login screen finishes, so Back does not return to it.
            new SysInService(this, dialog) {

                @Override
                public void goHome() {
                    new LoadUI(SysInActivity.this){
                        @Override
                        public void LoadUISuccess() {
                            Intent intent = new Intent(SysInActivity.this, Context.activity.get("HOME"));
                            startActivity(intent);
                            finish();
                        }
                    }.onloadNavigation();
                }

                @Override
                public void getUserInfo(CuserLoginModel.DataBean data, CuserLoginModel model) {

                }
            }.SysIN2Guest();
        } else if (order.equals("LOGIN")) {
            // In a normal login the work happens in getUserInfo, and this service's goHome stays
            // empty. The user info is passed to SysInGetUserInfoService, whose goHome loads the
            // login navigation and opens HOME.
            new SysInService(this, dialog) {
                @Override
                public void getUserInfo(CuserLoginModel.DataBean data, CuserLoginModel model) {
                    new SysInGetUserInfoService(SysInActivity.this, dialog,user) {
                        @Override
                        public void goHome() {
                            new LoadUI(SysInActivity.this){
                                @Override
                                public void LoadUISuccess() {
                                    // Any exception from the device-id upload is swallowed, so a
                                    // push registration problem never blocks the move to HOME.
                                    try {
                                        uploadDiviceID();
                                    }catch (Exception e){}
                                    Intent intent = new Intent(SysInActivity.this, Context.activity.get("HOME"));
                                    startActivity(intent);
                                    finish();
                                }
                            }.onloadNavigation2Login();
                        }
                    }.linksDataSource(data, model);
                }

                @Override
                public void goHome() {

                }
            }.SysIn(user, password);
        } else if (order.equals("REGISTER")) {
            startActivity(new Intent(this, Context.activity.get("REGISTER")));
        } else if (order.equals("FORGET")) {
            startActivity(new Intent(this, Context.activity.get("FORGET")));
        }
    }

    /**
     * Reads the stored user and POSTs its phone as account, its token, the push device id and
     * appType "0" to the push-create endpoint. The result is only logged, and both the failure
     * callback and request exceptions are ignored.
     */
    private void uploadDiviceID() {
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(SysInActivity.this);

        Map<String, String> map = new HashMap<>();
        map.put("account", cuser.getPhone());
        map.put("token", cuser.getToken());
        map.put("deviceId", PushUtil.DEVICE_ID);
        map.put("appType", "0");

        String path = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_PUSH_CREATE");

        try {
            new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                @Override
                public void resposer(String json) {
                    // Logs the device id that was sent, not the server response.
                    Log.e("上传SeviceID", PushUtil.DEVICE_ID);

                }

                @Override
                public void failure(String json) {

                }
            }.requestPOST(path, map);
        } catch (Exception e) {
        }

    }
}
