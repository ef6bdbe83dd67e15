/*
 * Shows one themed party-day activity whose fields arrive as Intent extras, loads its stored
 * record from the server, and lets the user attach a photo and submit the record. Two paths run
 * through the class. Photo path: the button calls getPermission, then goPhotoAlbum, which starts
 * the camera with request code 2; onActivityResult waits five seconds, then uploadAndCreate sends
 * the file and indata keeps the server path in jishiPhotoPath. Submit path: pushDocument calls
 * formVidi, and if it passes, linksDataSource posts the record. The flows share imgURI, photoPath,
 * jishiPhotoPath and the loading dialog.
 */
package com.unicom.xdxf.view.branchspace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.ThemePartyDetailModel;
import com.unicom.xdxf.model.ThemePartyTypeModel;
import com.unicom.xdxf.model.UploadDocumentImagesModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.unicom.xdxf.unicomsdk.urils.TakePhotoUtils;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the permission results forwarded from
 * onRequestPermissionsResult come back to onPermissionsGranted or onPermissionsDenied.
 */
public class ThemePartyDocumentaryActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.rightmenu)
    @SuppressLint({"CutPasteId"})
    protected LinearLayout rightMenu;
    @FindView(id = R.id.title_str)
    protected TextView tv_title;
    @FindView(id = R.id.textView32)
    protected TextView pushDocument;
    /**
     * Fields without FindView are assigned with findViewById in onCreate, initeView or formVidi
     * before they are read.
     */
    protected EditText title;
    protected EditText tasktimeend;
    protected EditText taskaddress;
    protected EditText message;
    @SuppressLint({"CutPasteId"})
    protected EditText timeBegin;
    @FindView(id = R.id.editText17)
    protected TextView begintime;
    protected Spinner spinner;
    protected String orgnid;
    protected String resultJsonDataSource;
    protected List<ThemePartyTypeModel.DataBean> zhuTiDangRiTypeAnalyses;
    @FindView(id = R.id.editText345)
    protected TextView hdjs;
    @FindView(id = R.id.js_tps_ll)
    protected LinearLayout js_tps_ll;
    protected Cuser cuser;
    protected String hdlxid = "-1";
    private EditText chuxirenyuan;
    private EditText queshirenyuan;
    private EditText shidaorenshu;
    private EditText yingdaorenshu;
    private EditText hylb;
    /**
     * Local path of the captured photo. uploadAndCreate sends it and indata shows it as the
     * preview; onActivityResult sets it back to null on every result before deciding what to do.
     */
    private String photoPath;
    private EditText zhuchiren;
    private Button tianjianhuodongtupianBtn;
    private ImageView showGujianIIV;
    /**
     * Taken from the Intent in initeView. Any value other than "0" hides the submit menu and the
     * photo button.
     */
    private String jslx;
    /**
     * Activity id from the Intent. It is the path argument of the detail request and the zzshid
     * field of the submission.
     */
    private String hdid;
    private LoadingDialog dialog;
    /**
     * Camera output URI from takePhoto. It is saved in onSaveInstanceState so a recreated activity
     * can still handle the camera result, and indata clears it once the upload response is
     * handled.
     */
    private Uri imgURI;
    private String resultString;
    /**
     * Server-side path returned by a successful upload. formVidi requires it to be non-empty, and
     * linksDataSource sends it as fileNamePath.
     */
    private String jishiPhotoPath;
    /**
     * Both entries must be held before the camera is opened. getPermission and
     * onPermissionsGranted check the whole array, not single entries.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private String ditalString;
    /**
     * Holds -1, the same value as Activity.RESULT_OK, and hides that constant inside this class.
     */
    private int RESULT_OK = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the camera URI so that request code 2 in onActivityResult still has a URI after
        // recreation.
        if (savedInstanceState != null) {
            imgURI = savedInstanceState.getParcelable("imgURI");
        }
        setContentView(R.layout.activity_theme_party_documentary);
        // Default loading dialog. onActivityResult replaces it, so later show and dismiss calls
        // act on whichever instance is current.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("纪实图片上传中...");
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Looked up here because initeView disables it and fills it in.
        hylb= findViewById(R.id.editText13);
        SysData sysData = new SysData();
        // Supplies the token for every request. It must be set before initeView, since
        // selectHuiDetial reads it at once.
        cuser = sysData.User(this);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initeView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("imgURI", imgURI);
    }

    /**
     * Returns true only when three conditions hold: the host name has at least one character, an
     * upload has produced a non-empty jishiPhotoPath, and hdjs is not empty. The attendance fields
     * are not checked. The view lookups refresh the same references that initeView sets.
     */
    private boolean formVidi() {
        zhuchiren = findViewById(R.id.zhuchiren);
        yingdaorenshu = findViewById(R.id.yingdaorenshu);
        shidaorenshu = findViewById(R.id.shidaorenshu);
        chuxirenyuan = findViewById(R.id.chuxirenyuan);
        queshirenyuan = findViewById(R.id.quexirenyuan);
        tianjianhuodongtupianBtn = (Button) this.findViewById(R.id.tianjiahuodongbtn);
        showGujianIIV = (ImageView) this.findViewById(R.id.imageView31);
        return zhuchiren.getText().toString().length() >= 1 && jishiPhotoPath != null && !jishiPhotoPath.isEmpty() && hdjs.getText().toString().length() >= 1;
    }

    private void initeView() {
        message = (EditText) findViewById(R.id.editText34);
        // The header fields show the values passed in the Intent and stay read-only.
        message.setEnabled(false);
        title = (EditText) findViewById(R.id.editText360);
        tasktimeend = (EditText) findViewById(R.id.editText36);

        tianjianhuodongtupianBtn = (Button) this.findViewById(R.id.tianjiahuodongbtn);
        taskaddress = (EditText) findViewById(R.id.editText3);
        Intent intent = getIntent();
        orgnid = intent.getStringExtra("orgnid");

        hdid = intent.getStringExtra("hdid");
        title.setEnabled(false);
        tasktimeend.setEnabled(false);
        taskaddress.setEnabled(false);
        hylb.setEnabled(false);
        String theme = intent.getStringExtra("huiyileibie");
        String huiyizhuti = intent.getStringExtra("huiyizhuti");
        String huiyishijian = intent.getStringExtra("huiyishijian");
        String huiyididian = intent.getStringExtra("huiyididian");
        String huiyineirong = intent.getStringExtra("huiyineirong");
         jslx = intent.getStringExtra("jslx");
        // A view-only entry keeps the data visible but removes both ways to change it.
        if(!jslx.equals("0")){
            rightMenu.setVisibility(View.INVISIBLE);
            tianjianhuodongtupianBtn.setVisibility(View.INVISIBLE);
        }
        tv_title.setText(huiyizhuti + "详情");
        hylb.setText(theme);
        title.setText(huiyizhuti);
        // The value must contain "~". For example, "9:00~11:00" puts "9:00" into tasktimeend and
        // "11:00" into begintime.
        String[] split = huiyishijian.split("~");
        tasktimeend.setText(split[0]);
        begintime.setEnabled(false);
        begintime.setText(split[1]);
        taskaddress.setText(huiyididian);
        message.setText(huiyineirong);

        //上传材料
        pushDocument.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验
                if (formVidi()) {
                    // Submission happens only after validation passes; otherwise the error dialog
                    // below is shown.
                    linksDataSource();
                } else {
                    new NormalDialog(ThemePartyDocumentaryActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("表单校验错误")
                            .setContent("必填项不允许为空！")
                            .setPositiveText("确定")
                            .show();
                }
            }
        });
        // These views must be bound before selectHuiDetial, because its success callback writes
        // into them.
        zhuchiren = findViewById(R.id.zhuchiren);
        yingdaorenshu = findViewById(R.id.yingdaorenshu);
        shidaorenshu = findViewById(R.id.shidaorenshu);
        chuxirenyuan = findViewById(R.id.chuxirenyuan);
        queshirenyuan = findViewById(R.id.quexirenyuan);
        tianjianhuodongtupianBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission();
            }
        });
        showGujianIIV = (ImageView) this.findViewById(R.id.imageView31);
        // The detail request runs last, once every view it touches has been looked up.
        selectHuiDetial();
    }

    /**
     * Fetches the stored record for hdid and fills the attendance fields as read-only. If the
     * record shows a status other than "0", it also lists the uploaded images and locks the whole
     * form.
     */
    private void selectHuiDetial() {
        Map<String, String> s = new HashMap<>();
        s.put("token", cuser.getToken());
        new CommonService(this) {

            @Override
            public void success(Object object) {
                ThemePartyDetailModel o = (ThemePartyDetailModel) object;
                // Expected attendance is the sum of absent and present counts. For example, "3"
                // and "12" give "15". BigDecimal parses the strings, so a non-numeric count throws
                // NumberFormatException.
                yingdaorenshu.setText(new BigDecimal(o.getData().getQxrysl()).add(new BigDecimal(o.getData().getChrysl())).toString());
                yingdaorenshu.setEnabled(false);
                shidaorenshu.setText(o.getData().getChrysl());
                shidaorenshu.setEnabled(false);
                queshirenyuan.setText(o.getData().getQxry());
                queshirenyuan.setEnabled(false);
                chuxirenyuan.setText(o.getData().getChry());
                chuxirenyuan.setEnabled(false);
                // A status other than "0" means the record already exists. The page then becomes
                // display-only: the images are shown and the submit and photo controls are hidden.
                if (!o.getData().getHyzt().equals("0")) {
                    showGujianIIV.setVisibility(View.VISIBLE);
                    String hdfm = o.getData().getHdfm();
                    List<String> list = new ArrayList<>();
                    if (!StringUtil.isBlank(hdfm)) {
                        // hdfm holds relative paths separated by semicolons, and each one is
                        // prefixed with the APP_URL_2 base. For example, "a.jpg;b.jpg" gives two
                        // URLs labelled 1、 and 2、. A blank hdfm adds no images.
                        String[] split = hdfm.split(";");
                        for (int q = 0; q < split.length; q++) {
                            list.add((String) Context.HTTP_URL.get("APP_URL_2") + split[q]);
                        }
                    }
                    int j = 1;
                    for (String image : list) {
                        // Each image fills the container width with 10-pixel margins and follows
                        // its numbered label in js_tps_ll.
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.leftMargin = 10;
                        lp.topMargin = 10;
                        lp.bottomMargin = 10;
                        lp.rightMargin = 10;
                        TextView textView = new TextView(ThemePartyDocumentaryActivity.this);
                        textView.setText("    " + (j++) + "、");
                        ImageView imageView = new ImageView(ThemePartyDocumentaryActivity.this);
                        imageView.setLayoutParams(lp);
                        Log.e("会议纪实图片：", image);
                        H9CViewBG.LoadImgToBackground(ThemePartyDocumentaryActivity.this, image, imageView);
                        js_tps_ll.addView(textView);
                        js_tps_ll.addView(imageView);
                    }
                    pushDocument.setVisibility(View.INVISIBLE);
                    zhuchiren.setEnabled(false);
                    zhuchiren.setText(o.getData().getZcrname());
                    hdjs.setEnabled(false);
                    // Any exception from filling hdjs is ignored, so the photo button below is
                    // still hidden.
                    try {
                        hdjs.setText(o.getData().getHdjs());
                    } catch (Exception e) {
                    }
                    tianjianhuodongtupianBtn.setVisibility(View.INVISIBLE);
                }
            }
        }.linksDataSourceFormat("_2_ZHUTIDANGRI_DETAIL", hdid, s, new ThemePartyDetailModel());
    }

    /*开始对接服务器*/
    public void linksDataSource() {
        // Posts the record: the activity id, token, hdjs text, host name and the uploaded image
        // path. The path must already be set, which formVidi ensures.
        Map<String, String> s = new HashMap<>();
        s.put("zzshid", hdid);
        s.put("token", cuser.getToken());
        s.put("hdjs", hdjs.getText().toString());
         s.put("zcrname",zhuchiren.getText().toString());
        s.put("fileNamePath", jishiPhotoPath);
        new CommonService(this) {
            @Override
            public void success(Object object) {
                // The response body is not inspected. Any call to success shows the confirmation
                // dialog, and its button closes the activity.
                HttpResultBaseModel httpResultBaseModel = (HttpResultBaseModel) object;
                new NormalDialog(ThemePartyDocumentaryActivity.this).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog) {
                        finish();
                    }
                }).setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("温馨提示：")
                        .setContent("创建成功")
                        .setPositiveText("知道了")
                        .show();
            }
        }.linksDataSourcePOST("_2_CREATE_HUIYIJISHI", s, new HttpResultBaseModel());
    }


    /**
     * With both permissions granted the camera opens straight away. Otherwise request code 1 is
     * used, and onPermissionsGranted opens the camera once every permission is held.
     */
    private void getPermission() {
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //有权限,启动摄像头
            goPhotoAlbum();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /*拍照*/
    private void goPhotoAlbum() {
        //开启摄像头
        try {
            // Request code 2 routes the camera result to the photo branch of onActivityResult. The
            // returned URI is kept so that branch can read it.
            imgURI = new TakePhotoUtils().takePhoto(this, 2);
        } catch (IOException e) {
            // On failure imgURI keeps its previous value and only a toast is shown.
            Toast.makeText(ThemePartyDocumentaryActivity.this, "相机打开失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the raw result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Re-checks all permissions. The camera opens only if every permission in the array is now
        // held; otherwise nothing further happens.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goPhotoAlbum();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Activity返回，接收返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared first so that a cancelled or unmatched result leaves no stale path behind.
        photoPath = null;
        // Request code 1 starts the upload at once, without reading a camera URI.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadAndCreate();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Relies on imgURI having been set by goPhotoAlbum. If the activity was recreated
            // between launching the camera and getting the result, it is restored from the saved state.
            photoPath = imgURI.getPath();
            H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, imgURI);
            // A new dialog replaces the current one. uploadAndCreate and indata later reuse and
            // dismiss this instance.
            dialog = new LoadingDialog(this);
            dialog.setLoadingText("图片处理中...");
            dialog.show();
            // 延时5秒后再上传
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    uploadAndCreate();//上传服务器
                }
            }.start();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads photoPath with only the token as a form field. The URL is the APP_URL_2 base joined
     * with the upload endpoint path. A failed request dismisses the loading dialog and shows a message.
     */
    private void uploadAndCreate() {
        // Reuses the current dialog with new text; the success and failure paths both dismiss it.
        dialog.setLoadingText("开始上传...");
        dialog.show();
        // The endpoint is the APP_URL_2 base followed by the upload path, both read from
        // Context.HTTP_URL.
        String URL = (String) Context.HTTP_URL.get("APP_URL_2") +
                (String) Context.HTTP_URL.get("_2_HUIYIJISHI_UPLOAD_FILE");
        String token = cuser.getToken();
        Map<String, String> s = new HashMap<>();
        s.put("token", token);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {

            @Override
            public void resposer(String resultJsonDataSource) {
                // Keeps the raw response in the field before parsing it.
                ThemePartyDocumentaryActivity.this.resultJsonDataSource = resultJsonDataSource;
                // indata dismisses the dialog and then posts parsing and all view updates to the
                // main thread.
                indata(resultJsonDataSource);
            }

            @Override
            public void failure(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(ThemePartyDocumentaryActivity.this, "纪实图片上传失败，请稍后再试！", Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }.requestFileParamPOST(URL, s, photoPath);
    }

    /**
     * Parses the response twice. The first pass reads the status and message; the second reads
     * data as the uploaded path. On success it previews photoPath, stores jishiPhotoPath and
     * clears imgURI. A false status shows the server message. A parse exception clears imgURI and
     * shows the raw response.
     */
    private void indata(final String ditalString) {
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    HttpResultBaseDataModel httpResultBaseModel = gson.fromJson(ditalString, HttpResultBaseDataModel.class);
                    if (httpResultBaseModel.isStatus()) {
                        Glide.with(ThemePartyDocumentaryActivity.this).load(photoPath).into(showGujianIIV);
                        // The same JSON is read again as UploadDocumentImagesModel, because only
                        // that model exposes the data field with the stored path.
                        UploadDocumentImagesModel uploadDocumentImagesModel = gson.fromJson(ditalString, UploadDocumentImagesModel.class);
                        jishiPhotoPath = uploadDocumentImagesModel.getData();
                        // Clearing the URI keeps onSaveInstanceState from carrying a photo that
                        // has already been handled.
                        imgURI = null;
                    } else {
                        new NormalDialog(ThemePartyDocumentaryActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(httpResultBaseModel.getMessage())
                                .setPositiveText("确定")
                                .show();
                    }
                } catch (Exception e) {
                    // A parse failure also clears the URI, so jishiPhotoPath stays at its earlier
                    // value and the user has to take another photo.
                    imgURI = null;
                    e.printStackTrace();
                    new NormalDialog(ThemePartyDocumentaryActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent("数据解析错误，请联系管理员，" + ditalString)
                            .setPositiveText("确定")
                            .show();
                }
            }
        });
    }
}
