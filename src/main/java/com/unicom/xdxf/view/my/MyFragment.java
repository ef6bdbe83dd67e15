/*
 * Drives the user's "my" tab: it shows the stored user's name, organisation and avatar, and fills
 * a menu list through MyService, routing each item click by its code to a web page, an activity,
 * another tab, an external app, a scan-to-check-in flow or a membership-gated screen. Check-in is
 * strictly ordered: a location fix is taken first, which stores lt and opens the scanner, and the
 * scanned JSON then posts lt's coordinates. Changing the avatar runs pick, re-save, crop and
 * upload, linked by request codes 2 and 3. Server replies are parked in fields and parsed on the
 * UI thread. An account switch wipes local and static state, logs in again and restarts the
 * process.
 */
package com.unicom.xdxf.view.my;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.unicom.xdxf.MainActivity;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.application.Permissions;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.MyListener;
import com.unicom.xdxf.model.CuserLoginModel;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.IsJoinOrgiModel;
import com.unicom.xdxf.model.SanCodeModel;
import com.unicom.xdxf.model.UserLoginInfoModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.service.MyService;
import com.unicom.xdxf.service.SysInGetUserInfoService;
import com.unicom.xdxf.service.SysInService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.load.LoadUI;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.urils.ActionUtils;
import com.unicom.xdxf.unicomsdk.urils.CircleImageView;
import com.unicom.xdxf.unicomsdk.urils.H9CLoadHttpImageUrl;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.unicom.xdxf.unicomsdk.zxing.android.CaptureActivity;
import com.unicom.xdxf.unicomsdk.zxing.android.FinishListener;
import com.unicom.xdxf.utils.TencentJump;
import com.unicom.xdxf.view.home.HomeActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

import pub.devrel.easypermissions.EasyPermissions;

public class MyFragment extends XuDuXianFengFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final String viewId = "NAV_5_VIEW";
    /**
     * Path of the cropped avatar. Every onActivityResult clears it, only the crop result (request
     * 3) sets it, and upload reads it.
     */
    private String photoPath;
    private CircleImageView iv_head;
    private TextView nameAndPosition, orginName;
    private ListView my_view_list;
    private List<CurrencyAdapterModel> datasource;
    /**
     * Uri of the re-saved picked image that is handed to the crop screen. It is a file Uri below
     * API 24 and a FileProvider content Uri from 24 on.
     */
    private Uri fileUri;

    /**
     * Request code for the scanner activity. The other codes this fragment uses are 2 (album), 3
     * (crop), 700 (profile screen) and 887 (location settings, which onActivityResult ignores).
     */
    private static final int REQUEST_CODE_SCAN = 0;
    /**
     * Intent extra under which the scanner returns the decoded text that onActivityResult parses.
     */
    private static final String DECODED_CONTENT_KEY = "codedContent";
    private static final String DECODED_BITMAP_KEY = "codedBitmap";
    /**
     * Raw response bodies kept in fields so the UI-thread runnables can read them: resultString
     * comes from the avatar upload and is read by indata, resultJsonDataSource comes from the
     * profile fetch and is read by analysisData.
     */
    private String resultString,resultJsonDataSource;
    private LinearLayout ll_head, ll_user, ll_update, ll_switch;
    private XueDuXianFengAdapter adapter;
    /**
     * Latest location fix, set only by mLocationListener. While it is still null, qiandao shows a
     * "could not get sign-in address" failure instead of posting.
     */
    private AMapLocation lt = null;


    /**
     * Reapplies the title status-bar colour every time this tab is shown again, not only when the
     * view is created. Hiding the tab changes nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorTitle));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_my, container, false);
        my_view_list = view.findViewById(R.id.my_view_list);
        dialog = new LoadingDialog(getActivity());
        dialog.setLoadingText("处理中...");

        window = getActivity().getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.colorTitle));
        // Loads the stored user into the shared cuser field, which updateUser and linksDataSource
        // rely on. The header code below uses a separate local copy.
        cuser = new SysData().User(getActivity());
        datasource = new ArrayList<>();
        // Menu click routing. A "UNICOM_URL" event opens the url in a web activity. Otherwise the
        // code is resolved to a class through Context.activity, and the first case-insensitive
        // substring match on that class name chooses the action. This makes the order of the
        // branches below significant.
        adapter = new XueDuXianFengAdapter(getActivity(), datasource) {
            @Override
            public void listener(String type, String code, String event, String url) {
                if (event.equals("UNICOM_URL")) {
                    new Hinge(getActivity()).openWebActivity(url, code);
                } else {
                    // Looks up the prefixed key first and the bare code second. For code "ABC",
                    // "VIEW_ABC" is tried before "ABC".
                    Class vc = Context.activity.get("VIEW_" + code);
                    if (vc == null) {
                        vc = Context.activity.get(code);
                    }
                    if (vc.getName().toUpperCase().contains("MyWeChat".toUpperCase())) {
                        if (TencentJump.isWeixinAvilible(getActivity())) {
                            Intent intent = new Intent();
                            // Opens the external chat app's launcher screen by explicit component.
                            // NEW_TASK starts it in its own task.
                            ComponentName cn = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                            intent.setAction(Intent.ACTION_MAIN);
                            intent.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setComponent(cn);
                            startActivity(intent);
                        } else {
                            new UnicomAlert(getActivity()).show("请先安装微信");
                        }
                    } else if (vc.getName().toUpperCase().contains("MyQQ".toUpperCase())) {
                        if (TencentJump.isQQClientAvailable(getActivity())) {
                            PackageManager packageManager = getActivity().getPackageManager();
                            // Takes the component from the package's own launch intent and puts it
                            // into a clean MAIN/LAUNCHER intent with NEW_TASK.
                            Intent intent = packageManager.getLaunchIntentForPackage("com.tencent.mobileqq");
                            Intent intent2 = new Intent(Intent.ACTION_MAIN);
                            intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.setComponent(intent.getComponent());
                            startActivity(intent2);
                        } else {
                            new UnicomAlert(getActivity()).show("请先安装QQ");
                        }
                    } else if (vc.getName().toUpperCase().contains("MyCommunity".toUpperCase())) {
                        ((HomeActivity) getActivity()).switchTab(R.id.community);
                    } else if (vc.getName().toUpperCase().contains("MyBranch".toUpperCase())) {
                        ((HomeActivity) getActivity()).switchTab(R.id.branchspace);
                    } else if (vc.getName().toUpperCase().contains("QuickCheck".toUpperCase())) {
                        // Scan check-in needs location services because the flow begins with a
                        // location fix. When they are off, the dialog opens system location
                        // settings under request code 887. No result handler exists for that code,
                        // so the user has to tap the item again.
                        if (ActionUtils.isLocServiceEnable(getActivity())) {
                            openScanCode();
                        } else {
                            //打开设置页面
                            new NormalDialog(getActivity())
                                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                    .setTitle("提示：")
                                    .setContent("请您先发开手机定位功能")
                                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(BaseDialog dialog) {
                                            Intent settingsIntent = new Intent(
                                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(settingsIntent, 887);
                                        }
                                    })
                                    .setPositiveText("设置")
                                    .show();
                        }
                    } else if (vc.getName().toUpperCase().contains("ComplaintActivity".toUpperCase())) {
                        // Membership gate: the _2_SHIFOUJIARU query runs with the user's token,
                        // and the normal click handler runs only if a membership exists.
                        Map<String, String> map = new HashMap<>();
                        map.put("token", new SysData().User(getActivity()).getToken());
                        new CommonService(getActivity()) {
                            @Override
                            public void success(Object responer) {
                                IsJoinOrgiModel model = (IsJoinOrgiModel) responer;
                                if (model.getData().isEmpty()) {
                                    new UnicomAlert(getActivity()).show("请先加入社区");
                                } else {
                                    // Only the first returned entry is checked. Classtype 1 is
                                    // treated the same as having no entry, and any other value
                                    // lets the click through.
                                    if (model.getData().get(0).getClasstype() == 1) {
                                        new UnicomAlert(getActivity()).show("请先加入社区");
                                    } else {
                                        MyListener.click(getActivity(), type, code, event, url);
                                    }
                                }
                            }
                        }.linksDataSource("_2_SHIFOUJIARU", map, new IsJoinOrgiModel());
                    } else {
                        // Every class without a special case goes through the shared click
                        // handler.
                        MyListener.click(getActivity(), type, code, event, url);
                    }
                }
            }
        };

        // A fresh local read of the user for the header text. It shadows the cuser field inside
        // this method.
        Cuser cuser = new SysData().User(getActivity());
        nameAndPosition = view.findViewById(R.id.textView);
        orginName = view.findViewById(R.id.textView2);
        iv_head = view.findViewById(R.id.circleImageView);

        // Builds "name(branch)", for example nickname "Li" with branch "Party" gives "Li(Party)".
        // A null branch gives just "Li", and if getBranch throws, the catch also falls back to the
        // nickname alone.
        try {
            nameAndPosition.setText(cuser.getNickName() + (cuser.getBranch() == null ? "" : ("(" + cuser.getBranch() + ")")));
        } catch (Exception e) {
            nameAndPosition.setText(cuser.getNickName());
        }
        orginName.setText(cuser.getOrginName());
        // Fetches the server profile to refresh the header and avatar. linksDataSource skips this
        // for guest users.
        linksDataSource();

        ll_head = view.findViewById(R.id.ll_head);
        ll_head.setOnClickListener(this);
        ll_user = view.findViewById(R.id.ll_user);
        ll_user.setOnClickListener(this);
        ll_update = view.findViewById(R.id.ll_update);
        ll_update.setOnClickListener(this);
        ll_switch = view.findViewById(R.id.ll_switch);
        // The switch row has its own listener and is not handled in onClick.
        ll_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBottomDialog();
            }
        });
        // MyService fills datasource and binds the adapter to my_view_list. Item clicks then reach
        // the adapter listener defined above.
        new MyService(getActivity(), datasource, my_view_list, adapter).createView();
        return view;
    }

    @Override
    public void onClick(View v) {
        // The avatar row starts the album flow (permission check first). The user row and the
        // update row both go through updateUser.
        switch (v.getId()) {
            case R.id.ll_head:
                openAlbumPermission();
                break;
            case R.id.ll_user:
                updateUser();
                break;
            case R.id.ll_update:
                updateUser();
                break;
        }
    }
    /**
     * Guest-like users are logged out and sent to the "IN" screen with request 200. Everyone else
     * opens UserInfoActivity under request 700, whose return reloads the profile.
     */
    private void updateUser(){
        // The checks short-circuit, so the null test protects length() and toUpperCase(). For
        // example, tags "abc" count as guest because the length is 3, below 5, and "my_guest_x"
        // counts because its upper-case form contains "GUEST".
        boolean flag = cuser.getTags() == null || cuser.getTags() == "" || cuser.getTags().length() < 5 || cuser.getTags().toUpperCase().contains("GUEST");
        if (flag) {
            new SysData().deleteUser(getActivity());
            new Hinge(getActivity()).openActivity("IN", new HashMap<>(), true, false, 200);
        } else {
            startActivityForResult(new Intent(getContext(), UserInfoActivity.class), 700);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result, so a stale path never outlives a different request.
        photoPath = null;
        // Dispatches on requestCode only. resultCode is never checked, so a cancelled screen is
        // noticed only when its data is null or unusable.
        if (requestCode == REQUEST_CODE_SCAN) {
            if (data != null) {
                String content = data.getStringExtra(DECODED_CONTENT_KEY);
                if (content.toUpperCase().equals("HTTPS://") || content.toUpperCase().equals("HTTP://")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示：");
                    builder.setMessage("无法识别");
                    builder.setPositiveButton(R.string.button_ok, new FinishListener(getActivity()));
                    builder.setOnCancelListener(new FinishListener(getActivity()));
                    builder.show();
                } else if (!content.contains("type") || !content.contains("activityid")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("提示：");
                    builder.setMessage("无法识别");
                    builder.setPositiveButton(R.string.button_ok, new FinishListener(getActivity()));
                    builder.setOnCancelListener(new FinishListener(getActivity()));
                    builder.show();
                } else {
                    // Malformed JSON becomes null and shows "cannot recognise". Type "activity"
                    // posts an activity check-in with its time window, type "community" posts a
                    // community check-in, and any other type does nothing.
                    Gson gson = new Gson();
                    SanCodeModel model;
                    try {
                        model = gson.fromJson(content, SanCodeModel.class);
                    } catch (Exception e) {
                        model = null;
                    }
                    if (model == null || model.getType() == null) {
                        new UnicomAlert(getActivity()).show("无法识别");
                    } else if (model.getType().equals("activity")) {
                        qiandao(model.getActivityid(), model.getHdqdzt(), model.getKssj(), model.getJssj());
                    } else if (model.getType().equals("community")) {
                        qiandao2SheQu(model.getActivityid());
                    }
                }
            }
        } else if (requestCode == 700) {
            // Back from the profile screen, so the header and avatar are reloaded from the server.
            linksDataSource();
        }
        // 文件选择器返回
        else if (requestCode == 2) {
            // The picked image is decoded in full, re-encoded into the cache file by saveBitmap,
            // wrapped as a Uri and sent to the crop screen. An IOException while opening or saving
            // ends the flow after logging the stack trace.
            if (data != null) {
                ParcelFileDescriptor parcelFileDescriptor;
                File file;
                try {
                    parcelFileDescriptor = getActivity().getContentResolver().openFileDescriptor(data.getData(), "r");
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                    file = saveBitmap(image);
                } catch (IOException e) {
                    e.printStackTrace();
                    return;
                }
                if (Build.VERSION.SDK_INT < 24) {
                    fileUri = Uri.fromFile(file);
                } else {
                    fileUri = FileProvider.getUriForFile(getActivity(), "com.unicom.xdxf.fileprovider", file);
                }
                routeToCrop(fileUri);
            }
        }
        // 裁剪返回
        else if (requestCode == 3) {
            // The crop result Uri is read from the returned intent's action string and turned into
            // a file path for upload. Any exception, including no data after a cancel, is
            // swallowed, so no upload starts.
            try {
                Uri uri = Uri.parse(data.getAction());
                photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(getActivity(), uri);
                upload();
            } catch (Exception e) {
            }
        }
        // The superclass is called after this fragment's own handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 跳转到裁剪页面
     *
     * @param sourceUri 返回的文件地址
     */
    private void routeToCrop(Uri sourceUri) {
        // Uses the system crop intent with a 1:1 aspect and 150x150 output. The flags let the crop
        // app read and write the content Uri.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(sourceUri, "image/*");
        intent.putExtra("crop", false);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX,outputY 是剪裁图片的宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        // This later put replaces the true above, so the crop is returned through the EXTRA_OUTPUT
        // file rather than as bitmap data.
        intent.putExtra("return-data", false);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 保存剪切后的图片。
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getActivity().getExternalCacheDir(), "face-cache.jpg")));
        startActivityForResult(intent, 3);
    }


    /**
     * Always writes the same external-cache file, face-cache.jpg, replacing earlier content. JPEG
     * quality 30 keeps the upload small, and try-with-resources closes the stream even when
     * compress fails.
     */
    private File saveBitmap(Bitmap bitmap) throws IOException {
        File file = new File(getActivity().getExternalCacheDir(), "face-cache.jpg");
        if (!file.exists()) {
            file.createNewFile();
        }
        try (OutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 30, outputStream);
        }
        return file;
    }

    /**
     * The album flow checks the same permission set as scanning (Permissions.ScanCode). It
     * requests under code 1, which onPermissionsGranted maps back to this method.
     */
    private void openAlbumPermission() {
        if (EasyPermissions.hasPermissions(getActivity(), Permissions.ScanCode)) {
            openAlbum();
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, Permissions.ScanCode);
        }
    }

    /**
     * Starts check-in by getting a location fix. Any earlier client is stopped and destroyed so
     * only one is live. A new high-accuracy client with the sign-in purpose starts, and a loading
     * dialog waits for mLocationListener, which dismisses it and opens the scanner. Without
     * permission it requests them under code 2.
     */
    private void openScanCode() {
        if (EasyPermissions.hasPermissions(getActivity(), Permissions.ScanCode)) {
            if (this.mLocationClient != null) {
                this.mLocationClient.stopLocation();
                this.mLocationClient.onDestroy();
            }
            this.mLocationClient = new AMapLocationClient(getActivity());
            //设置定位回调监听
            this.mLocationClient.setLocationListener(mLocationListener);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //定位场景设置，例如签到、运动、出行等不同的场景，可以使定位结果更加精准。DEFAULT(默认)：无特殊场景，都可以使用DEFAULT
            mLocationOption.setLocationPurpose(AMapLocationClientOption.AMapLocationPurpose.SignIn);
            if (null != this.mLocationClient) {
                this.mLocationClient.setLocationOption(mLocationOption);
                //设置场景模式后最好调用一次stop，再调用start以保证场景模式生效
                this.mLocationClient.stopLocation();
                this.mLocationClient.startLocation();
            }
            // Replaces the shared dialog field, so the listener's dismiss and later uses of dialog
            // refer to this instance.
            dialog = new LoadingDialog(getActivity());
            dialog.setLoadingText("签到定位中...");
            dialog.show();

        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(this, "需要打开相机", 2, Permissions.ScanCode);
        }
    }

    /**
     * The single live location client. openScanCode replaces it and onDestroy releases it.
     */
    public AMapLocationClient mLocationClient = null;

    @Override
    public void onDestroy() {
        // Stops and frees the client so no location callback, and no scanner launch, happens after
        // the fragment is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Opens a picker for images under request 2. If starting it throws, it retries with any MIME
     * type.
     */
    private void openAlbum() {
        try {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_PICK);
            i.setType("image/*");
            startActivityForResult(i, 2);
        } catch (Exception e) {
            Intent i = new Intent();
            i.setAction(Intent.ACTION_PICK);
            i.setType("*/*");
            startActivityForResult(i, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied below.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(getActivity(), "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // A grant callback can cover only part of the set, so the full set is checked again and
        // nothing happens unless all of it is held.
        if (!EasyPermissions.hasPermissions(getActivity(), Permissions.ScanCode)) {
            return;
        }
        // Request 1 came from the album path. Any other code, in practice 2, resumes the scan
        // path.
        if (requestCode == 1) {
            openAlbumPermission();
        } else {
            openScanCode();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(getActivity(), "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Posts the cropped file at photoPath with the token to APP_URL_2 + _2_UPLOADHEADER. The reply
     * is stored in resultString and handled by indata. On failure the handler switches to the UI
     * thread and returns early if the fragment is no longer attached.
     */
    private void upload() {
        dialog.show();
        String url = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_UPLOADHEADER");
        Log.e("上传头像开始：", url);
        String token = cuser.getToken();
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String result) {
                resultString = result;
                indata();
            }
            @Override
            public void failure(String err) {
                if (getActivity() == null) {
                    return;
                }
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        new UnicomAlert(getActivity()).show("修改头像失败，请联系管理员");
                    }
                });
            }
        }.requestFilePOST(url, token, photoPath);
    }

    /**
     * On a true status the profile is reloaded so the new avatar appears. A false status shows
     * nothing, and a reply that fails to parse is shown raw in an error dialog.
     */
    private void indata() {
        dialog.dismiss();
        Gson gson = new Gson();
        Log.d("resultString==", resultString);
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String errorcontent = "修改头像失败，请联系管理员";
                try {
                    HttpResultBaseDataModel httpResultBaseDataModel = gson.fromJson(resultString, HttpResultBaseDataModel.class);
                    if (httpResultBaseDataModel.isStatus()) {
                        linksDataSource();
                    }
                } catch (Exception e) {
                    new NormalDialog(getActivity())
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle(errorcontent)
                            .setContent(resultString)
                            .setPositiveText("确定")
                            .show();
                }
            }
        });
    }

    /**
     * Community check-in: posts the token plus the scanned activityid as orgnid. Network failures
     * are ignored without any message.
     */
    public void qiandao2SheQu(String o) {
        Cuser user = new SysData().User(getActivity());
        String qiandaoUrl = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_SQFW_SHEQUFUWUQIANDAO");
        Map<String, String> qdparams = new HashMap<>();
        qdparams.put("token", user.getToken());
        qdparams.put("orgnid", o);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String result) {
                qiandaoSheQuAnalysisData(result);
            }
            @Override
            public void failure(String err) {
            }
        }.requestPOST(qiandaoUrl, qdparams);
    }

    /**
     * A true status shows the community success dialog, a false one shows the server's message,
     * and parse errors are swallowed.
     */
    private void qiandaoSheQuAnalysisData(String result) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    HttpResultBaseModel jb = gson.fromJson(result, HttpResultBaseModel.class);
                    if (jb.isStatus()) {
                        new NormalDialog(getActivity())
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("社区提示：")
                                .setContent("签到成功")
                                .setPositiveText("确定")
                                .show();
                    } else {
                        new NormalDialog(getActivity())
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误提示")
                                .setContent(jb.getMessage())
                                .setPositiveText("确定")
                                .show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * sdfgsd is the scanned activityid and is sent as zzshid. The post happens only when a fix
     * exists and its JSON form has no failure text. The request carries coordinates, address, area
     * code and the whole location JSON as bz.
     */
    public void qiandao(String sdfgsd, String hdqdzt, String kssj, String jssj) {
        if (lt == null) {
            new NormalDialog(getActivity())
                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .setTitle("提示：")
                    .setContent("获取签到地址失败，签到失败")
                    .setPositiveText("确定")
                    .show();
        } else {
            String address = lt.toJson(1).toString();
            // The serialised fix is searched for the failure word. If found, its errorInfo is
            // shown; when that field can't be read, the code falls through to a generic failure
            // message.
            if (address.contains("失败")) {
                try {
                    String errorInfo = lt.toJson(1).getString("errorInfo");
                    new UnicomAlert(getActivity()).show("签到失败："+errorInfo);
                    return;
                } catch (JSONException e) {
                }
                new UnicomAlert(getActivity()).show("签到失败");
            } else {
                // The user is reloaded so the token and phone come from current storage.
                cuser = new SysData().User(getActivity());
                String geturl = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_HUODONGQIANDAO");
                Map<String, String> map = new HashMap<>();
                map.put("token", cuser.getToken());
                map.put("userid", cuser.getPhone());
                map.put("zzshid", sdfgsd);
                map.put("cxjd", lt.getLongitude() + "");
                map.put("cxwd", lt.getLatitude() + "");
                map.put("cxdz", lt.getAddress());
                map.put("cxdzbm", lt.getAdCode());
                map.put("bz", lt.toJson(1).toString());

                map.put("hdqdzt", hdqdzt);
                // The server expects seconds, so ":00" is appended, for example "08:30" becomes
                // "08:30:00".
                map.put("kssj", kssj + ":00");
                map.put("jssj", jssj + ":00");
                new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                    @Override
                    public void resposer(String result) {
                        qiandaoAnalysisData(result);
                    }
                    @Override
                    public void failure(String err) {
                    }
                }.requestPOST(geturl, map);
            }
        }
    }

    /**
     * Runs on the UI thread. On a true status an empty server message is replaced by a default
     * "sign-in succeeded". A false status shows the server message, and parse errors are
     * swallowed.
     */
    private void qiandaoAnalysisData(String result) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    Log.e("签到返回：",result);
                    HttpResultBaseModel jb = gson.fromJson(result, HttpResultBaseModel.class);
                    if (jb.isStatus()) {
                        new NormalDialog(getActivity())
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("提示")
                                .setContent(jb.getMessage().length() < 1 ? "签到成功" : jb.getMessage())
                                .setPositiveText("确定")
                                .show();
                    } else {
                        new NormalDialog(getActivity())
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误提示")
                                .setContent(jb.getMessage())
                                .setPositiveText("确定")
                                .show();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Each location callback dismisses the waiting dialog, stores the fix in lt, toasts its
     * address and opens the scanner under REQUEST_CODE_SCAN. This is what makes lt available
     * before the scanned code is handled.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            new UnicomLog().e(">>>" + aMapLocation.getAddress());
            dialog.dismiss();
            lt = aMapLocation;
            Toast.makeText(getActivity(), aMapLocation.getAddress(), Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(getActivity(), CaptureActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SCAN);
        }
    };

    /**
     * Skipped when there is no user or the id is "GUEST" in any case. Otherwise it GETs
     * _2_USERINFO with the token, stores the body in resultJsonDataSource and parses it,
     * swallowing network failures and parse exceptions.
     */
    public void linksDataSource() {
        if (cuser != null && !cuser.getId().toUpperCase().equals("GUEST")) {
            String url = Context.HTTP_URL.get("APP_URL_2")+ Context.HTTP_URL.get("_2_USERINFO");
            Map<String, String> map = new HashMap<>();
            map.put("token", new SysData().User(getActivity()).getToken());
            new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
                @Override
                public void resposer(String result) {
                    resultJsonDataSource = result;
                    try {
                        analysisData();
                    } catch (Exception e) {
                    }
                }

                @Override
                public void failure(String err) {

                }
            }.requestGET(url, map);
        }
    }

    /**
     * The body is parsed twice: first as the base model to read the status, then as
     * UserLoginInfoModel for the data. A false status whose message says the authentication no
     * longer exists logs the user out to the "IN" screen. Any other false status shows the
     * message.
     */
    private void analysisData() {
        getActivity().runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {
                HttpResultBaseModel jb = gson.fromJson(resultJsonDataSource, HttpResultBaseModel.class);
                if (jb.isStatus()) {
                    UserLoginInfoModel userLoginInfoModel = gson.fromJson(resultJsonDataSource, UserLoginInfoModel.class);
                    try {
                        cuser = new SysData().User(getActivity());
                        // The header uses the server name with the stored branch, for example
                        // "Li(Party)". It falls back to the name alone if reading the branch
                        // throws.
                        nameAndPosition.setText(userLoginInfoModel.getData().getName() + (cuser.getBranch() == null ? "" : ("(" + cuser.getBranch() + ")")));
                    } catch (Exception e) {
                        nameAndPosition.setText(userLoginInfoModel.getData().getName());
                    }
                    orginName.setText(cuser.getOrginName());

                    String photoName = userLoginInfoModel.getData().getHeadImg();
                    // Avatar names shorter than 10 characters are ignored, so "a.jpg" leaves the
                    // current image in place.
                    if (photoName != null && photoName != "" && photoName.length() >= 10) {
                        // A value containing an http(s) scheme is used as is. Otherwise it is
                        // treated as a file name on the app server, for example "abc123.jpg"
                        // becomes APP_URL_2 + "/file/abc123.jpg".
                        if (photoName.toUpperCase().contains("HTTP://") || photoName.toUpperCase().contains("HTTPS://")) {
                            String photourl = photoName;
                            new H9CLoadHttpImageUrl() {
                                @Override
                                public void resposer(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        // The loader's callback thread is not assumed to be the UI
                                        // thread, so the bitmap is set through runOnUiThread. A
                                        // null bitmap leaves the old image.
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_head.setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                }
                                @Override
                                public void failure(String err) {

                                }
                            }.loadHttpImage(photourl);
                        } else {
                            String photourl = Context.HTTP_URL.get("APP_URL_2") + "/file/" + photoName;
                            new H9CLoadHttpImageUrl() {
                                @Override
                                public void resposer(Bitmap bitmap) {
                                    if (bitmap != null) {
                                        getActivity().runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_head.setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                }
                                @Override
                                public void failure(String err) {

                                }
                            }.loadHttpImage(photourl);
                        }
                    }
                }else {
                    String msg=jb.getMessage();
                    if (msg.contains("认证不存在")){
                        new SysData().deleteUser(getActivity());
                        new Hinge(getActivity()).openActivity("IN", new HashMap<>(), true, false, 200);
                    }else {
                        new NormalDialog(getActivity())
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(msg)
                                .setPositiveText("确定")
                                .show();
                    }
                }
            }
        });
    }

    /**
     * A full-width bottom sheet with five entries, each switching to a fixed phone number, plus
     * cancel. Its local dialog shadows the shared loading dialog, which switchUser still uses.
     */
    private void showBottomDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        View view = View.inflate(getActivity(), R.layout.unicom_switch_dialog, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        dialog.findViewById(R.id.tv_jd_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchUser("13000000002");
            }
        });
        dialog.findViewById(R.id.tv_jd_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchUser("13000000003");
            }
        });

        dialog.findViewById(R.id.tv_jd_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchUser("13000000005");
            }
        });
        dialog.findViewById(R.id.tv_jd_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchUser("13000000006");
            }
        });

        dialog.findViewById(R.id.tv_jd_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switchUser("13000000004");
            }
        });

        dialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears the local tables and every static Context cache, and resets the token to "GUEST"
     * before logging in with the given phone. EditTexts are built only because SysIn takes them as
     * input. The chain runs login, then user info, then navigation loading, then a confirm dialog
     * that restarts the app.
     */
    private void switchUser(String phone) {
        new SysData().dropTable(getActivity());
        Context.SYSUSER = new HashMap<>();
        Context.navigation = new HashMap<>();
        Context.templateParserViewUI = new HashMap<>();
        Context.viewui = new HashMap<>();
        Context.viewuiIDList = new ArrayList<>();
        Context.TOKEN_ = "GUEST";
        EditText user=new EditText(getActivity());
        user.setText(phone);
        EditText pwd=new EditText(getActivity());
        pwd.setText("PASSWORD_PLACEHOLDER");
        dialog.setLoadingText("账号切换中...");
        new SysInService(getActivity(),dialog) {
            @Override
            public void getUserInfo(CuserLoginModel.DataBean data, CuserLoginModel jb_2) {
                // Runs after a successful login and loads the new user's details with the shared
                // loading dialog. Its goHome is the real next step; the outer goHome below stays
                // empty.
                new SysInGetUserInfoService(getActivity(),MyFragment.this.dialog,user) {
                    @Override
                     public void goHome() {
                        // Loads the navigation for the new account. Only after it succeeds is the
                        // confirm dialog shown on the UI thread.
                        new LoadUI(getActivity()) {
                            @Override
                            public void LoadUISuccess() {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                         new NormalDialog(getActivity())
                                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                                .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                                    @Override
                                                    public void onClick(BaseDialog dialog) {
                                                        Intent intent = new Intent(getActivity(), MainActivity.class);
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                        // Queues MainActivity and then ends this process, so
                                                        // none of the old account's static state survives
                                                        // into the next launch.
                                                        int currentPid = android.os.Process.myPid();
                                                        android.os.Process.killProcess(currentPid);
                                                    }
                                                })
                                                .setTitle("提示：")
                                                .setContent("切换成功，切换后的账号是："+phone+",确定后，APP将完成切换！")
                                                .setPositiveText("确定")
                                                .show();
                                    }
                                });
                            }
                        }.onloadNavigation2Login();
                    }
                }.linksDataSource(data,jb_2);
            }

            @Override
            public void goHome() {

            }
        }.SysIn(user,pwd);
    }

}
