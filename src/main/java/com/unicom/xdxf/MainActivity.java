/*
 * Startup screen that fetches a background image and title for view "22", then checks version and
 * login state to pick the next screen. onCreate starts two loads. One is a view-data request whose
 * success callback reads the first module's image URL. The other is a navigation load whose
 * success posts a message to handler two seconds later. The handler runs the version check, whose
 * callbacks open the screen registered as HOME or IN, or ask for storage and install permissions
 * before opening IN in update mode. A 20-second countdown shares the loading label, starts a
 * second navigation load halfway through, and shows an error dialog that closes the activity if it
 * runs out.
 */
package com.unicom.xdxf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.service.AppCheckVersionService;
import com.unicom.xdxf.service.AppUserInfoService;
import com.unicom.xdxf.service.LoadUIService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.load.LoadUI;
import com.unicom.xdxf.unicomsdk.model.NavigationModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Sent as the view id with the "_2_VIEW" request in onCreate, selecting which view's data
     * comes back.
     */
    public final static String viewId = "22";
    @FindView(id = R.id.textView3)
    protected TextView shortitle;
    @FindView(id = R.id.textView5)
    protected TextView lodingText;
    @FindView(id = R.id.ll_main_bg)
    protected LinearLayout ll_main_bg;
    /**
     * Checked together in goToUpdateApp; the update path goes on only when all three are granted.
     */
    private String[] permissions = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.REQUEST_INSTALL_PACKAGES};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        lodingText.setText("加载中...");
        new LoadUIService(this) {
            @Override
            public void success(Object object) {
                // The payload is cast to ViewModel, and only the first entry of its module list is
                // read.
                ViewModel viewModel = (ViewModel) object;
                String imgURL = null;
                String title = null;
                // With an empty module list the URL stays null, so neither the title nor the
                // background changes.
                if (!viewModel.getData().getModuleList().isEmpty()) {
                    imgURL = viewModel.getData().getModuleList().get(0).getImg();
                }


                if (imgURL != null) {
                    Uri uri = Uri.parse(imgURL);
                    Set<String> args = uri.getQueryParameterNames();


                    // If several keys match TITLE in different letter cases, the last one iterated
                    // wins.
                    for (String key : args) {
                        String value = uri.getQueryParameter(key);
                        // The TITLE query key matches in any letter case; its value is rendered as
                        // HTML into the short title, on the main thread below.
                        if (key.toUpperCase().equals("TITLE")) {
                            title = value;
                        }
                    }
                }

                final String finalImgURL = imgURL;
                // the title is set here too: only the main thread may touch a shown view
                final String value = title;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (value != null) {
                            shortitle.setText(Html.fromHtml(value));
                        }
                        if (finalImgURL != null) {
                            // The type test is a substring match on the upper-cased URL, so a path
                            // like /img/bg.png?title=Hi counts as PNG; URLs with none of these
                            // markers leave the background alone.
                            if (finalImgURL.toUpperCase().contains(".PNG") || finalImgURL.toUpperCase().contains(".JPG") || finalImgURL.toUpperCase().contains(".JPEG")) {
                                H9CViewBG.LoadImgToBackground(MainActivity.this, finalImgURL, ll_main_bg);
                            } else if (finalImgURL.toUpperCase().contains(".MP4")) {
                                // video backgrounds are left unchanged
                            }
                        }
                    }
                });
            }
        }.linksDataSourceFormat("_2_VIEW", viewId, new HashMap<String, String>(), new ViewModel());

        // Counts down 20 seconds in 1-second ticks; a tick with 14500 ms left shows 14 in the
        // label, since the division drops the remainder.
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                lodingText.setText("检验版本信息(" + millisUntilFinished / 1000 + ")...");
                // When the whole-second count reads 10, a second navigation load starts; its
                // success also posts the version-check message, so the handler can run once per
                // successful load.
                if ((millisUntilFinished / 1000) == 10) {
                    new LoadUI(MainActivity.this) {
                        @Override
                        public void LoadUISuccess() {
                            handler.sendEmptyMessageDelayed(0, 2000);
                        }
                    }.onloadNavigation();
                }
            }

            @Override
            public void onFinish() {
                // Reached only when the countdown runs its full 20 seconds; the dialog ignores
                // outside touches and its button finishes the activity.
                lodingText.setText("网络链接失败");
                NormalDialog dialog = new NormalDialog(MainActivity.this);
                dialog.setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();
                            }
                        }).setCanceledOnTouchOutside(false)
                        .setTitle("错误")
                        .setContent("网络链接失败，请检验手机网络再试")
                        .setPositiveText("确定")
                        .show();

            }
        };
        countDownTimer.start();

        // First navigation load; on success the version check is posted to run two seconds later.
        new LoadUI(this) {
            @Override
            public void LoadUISuccess() {
                handler.sendEmptyMessageDelayed(0, 2000);
            }
        }.onloadNavigation();

    }


    /**
     * Every message, whatever its what value, starts a new version check bound to the current
     * loading label and countdown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new AppCheckVersionService(MainActivity.this, lodingText, countDownTimer) {
                @Override
                public void getHome() {
                    Map<String, NavigationModel.DataBean> navigationMap = Context.navigation;
                    Intent intent = new Intent(MainActivity.this, Context.activity.get("HOME"));
                    startActivity(intent);
                    finish();
                }

                @Override
                public void getLogin() {
                    // IN opens with update "no" here, while showUpdaloadDialog opens the same
                    // screen with "yes".
                    Intent intent = new Intent(MainActivity.this, Context.activity.get("IN"));
                    intent.putExtra("update", "no");
                    startActivity(intent);
                    finish();
                }

                @Override
                public void uploadPerssions() {
                    // The update path passes through the permission check before IN is opened in
                    // update mode.
                    goToUpdateApp();
                }

                @Override
                public void loginInfo() {
                    // Login details go through a second service whose callbacks route to HOME or
                    // IN the same way the version check does.
                    new AppUserInfoService(MainActivity.this, lodingText) {
                        @Override
                        public void getHome() {
                            Intent intent = new Intent(MainActivity.this, Context.activity.get("HOME"));
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void getLogin() {
                            Intent intent1 = new Intent(MainActivity.this, Context.activity.get("IN"));
                            intent1.putExtra("update", "no");
                            startActivity(intent1);
                            finish();
                        }
                    }.loginInfo();
                }
            }.checkVersion();
        }
    };

    /**
     * Shows no dialog itself: it opens the IN screen with update "yes" and finishes this activity
     * so it leaves the back stack.
     */
    private void showUpdaloadDialog() {
        Intent intent = new Intent(MainActivity.this, Context.activity.get("IN"));
        intent.putExtra("update", "yes");
        startActivity(intent);
        finish();
    }


    private void goToUpdateApp() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            showUpdaloadDialog();
        } else {
            // If any permission is missing, the system prompt is shown with request code 1.
            EasyPermissions.requestPermissions(this, "需要读取文件", 1, permissions);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // This forwarding is what makes EasyPermissions call onPermissionsGranted or
        // onPermissionsDenied here; without it neither callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);

    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(MainActivity.this, "相关权限获取成功,开始更新", Toast.LENGTH_SHORT).show();
        showUpdaloadDialog();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // On denial only a toast appears; the activity is not finished and no navigation starts
        // from here.
        Toast.makeText(MainActivity.this, "请同意相关权限，否则功能无法更新", Toast.LENGTH_SHORT).show();
    }
}
