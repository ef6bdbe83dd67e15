/*
 * Shows one community task's details and lets the user send feedback text plus one photo for it.
 * onCreate wires the views, reads the task id from the intent extra "hdid" and calls
 * linksDataSource, whose reply fills the header views. Tapping the upload button makes a new UUID,
 * checks camera and storage permissions, then opens the system gallery. The picked file is posted
 * by uploadAndCreate, and indata stores the image reference the server returns in jishiPhotoPath.
 * Submit posts the feedback only when the text is non-blank and jishiPhotoPath no longer equals
 * "X", so an upload must succeed first.
 */
package com.unicom.xdxf.view.community;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ActivityDetailsModel;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the EasyPermissions callbacks so the outcome of the permission request comes back to
 * onPermissionsGranted or onPermissionsDenied.
 */
public class CommunityTaskFillInActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {
    //提交按钮
    private Button submit;
    //返回
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    private EditText fanhuiMsg;
    private Button uploadImg;
    private ImageView uploadShow;
    private UUID uuid;
    private String resultString;
    /**
     * Cleared at the start of each onActivityResult and then set to the picked file's path;
     * uploadAndCreate sends this file and indata previews it.
     */
    private String photoPath = "X";
    /**
     * Every permission in this array must be held before the gallery opens; both getPermission and
     * onPermissionsGranted check the whole array.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Request codes for startActivityForResult, matched in onActivityResult; only
     * GO_GET_PHOTOALBUM is started in this class.
     */
    private int GO_TAKE_PHOTO = 1;
    /**
     * Same value as Activity.RESULT_OK, which this field shadows inside the class.
     */
    private int RESULT_OK = -1;
    private int GO_GET_PHOTOALBUM = 2;

    private String taskid = "X";
    /**
     * Receives the data field of a successful upload reply and is sent as fkzp on submit; while it
     * still equals "X", in any letter case, submit is refused.
     */
    private String jishiPhotoPath = "X";

    private String token = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_task_fill_in);
        //返回
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // dialog is inherited from the parent activity and must exist before linksDataSource shows
        // it at the end of onCreate.
        this.dialog = new LoadingDialog(this);
        this.dialog.setLoadingText("加载中...");
        // The token is read once and reused by the detail, upload and submit requests.
        token = (new SysData()).User(this).getToken();

        submit = ((Button) findViewById(R.id.button23));
        //提交操作

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fanhuiMsg is assigned further down in onCreate, which works because this handler
                // only runs on a later click; text of only spaces counts as empty after trim.
                if (fanhuiMsg.getText().toString().trim().length() < 1) {
                    new UnicomAlert(CommunityTaskFillInActivity.this).show("请输入活动反馈");
                    return;
                }
                if (jishiPhotoPath.toUpperCase().equals("X")) {
                    new UnicomAlert(CommunityTaskFillInActivity.this).show("请上传活动图片");
                    return;
                }
                linksDataSourceSubmit();
            }
        });
        //返回field
        fanhuiMsg = ((EditText) findViewById(R.id.editText14));

        //上传图片

        uploadImg = ((Button) findViewById(R.id.button22));
        uploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A fresh id for each upload attempt; it is sent as the upload's "id" field and
                // copied into taskid when that upload succeeds.
                uuid = UUID.randomUUID();
                getPermission();
            }
        });
        uploadShow = ((ImageView) findViewById(R.id.imageView54));

        // hdid comes from the launching intent and is sent with both the detail request and the
        // feedback submit.
        hdid = getIntent().getStringExtra("hdid");
        hdbt = ((TextView) findViewById(R.id.textView128));
        hdb_title_img = ((ImageView) findViewById(R.id.imageView53));
        fabuzuzhi = ((TextView) findViewById(R.id.textView129));
        yicanyu = ((TextView) findViewById(R.id.textView130));
        yiwancheng = ((TextView) findViewById(R.id.textView131));
        time_begin = ((TextView) findViewById(R.id.textView132));
        time_end = ((TextView) findViewById(R.id.textView133));
        hdlb = ((TextView) findViewById(R.id.textView141));
        hddd = ((TextView) findViewById(R.id.textView142));
        gwlb = ((TextView) findViewById(R.id.textView144));
        jifen = ((TextView) findViewById(R.id.textView140));
        linksDataSource();
    }

    protected String hdid;
    protected TextView hdbt;
    protected ImageView hdb_title_img;
    protected TextView fabuzuzhi;
    protected TextView yicanyu;
    protected TextView yiwancheng;
    protected TextView time_begin;
    protected TextView time_end;
    protected TextView hdlb;
    protected TextView hddd;
    protected TextView gwlb;
    protected TextView jifen;

    protected void linksDataSourceSubmit() {

        dialog.show();
        // fkzp carries the image reference returned by the upload endpoint, not the local file
        // path.
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("hdid", hdid);
        params.put("fknr", fanhuiMsg.getText().toString().trim());
        params.put("fkzp", jishiPhotoPath);


        new CommonService(CommunityTaskFillInActivity.this) {
            @Override
            public void success(Object object) {
                ((NormalDialog) ((NormalDialog) ((NormalDialog) new NormalDialog(CommunityTaskFillInActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        CommunityTaskFillInActivity.this.finish();
                    }
                }).setCanceledOnTouchOutside(false).setTitle("提示：")).setContent("提交成功")).setPositiveText("确定")).show();
            }
        }.linksDataSourcePOST("_2_SQFW_HUODONGFANKUITIANXIE", params, new HttpResultBaseModel());
    }

    protected void linksDataSource() {
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("hdid", hdid);
        new CommonService(this) {
            @Override
            public void success(Object object) {
                CommunityTaskFillInActivity.this.dialog.dismiss();
                ActivityDetailsModel model = (ActivityDetailsModel) object;
                List<ActivityDetailsModel.DataBean> list = model.getData();
                // Only the first item of the list is used; an empty list shows an error dialog
                // whose confirm button closes the screen.
                if (list.isEmpty()) {

                    ((NormalDialog) ((NormalDialog) ((NormalDialog) new NormalDialog(CommunityTaskFillInActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            CommunityTaskFillInActivity.this.finish();
                        }
                    }).setCanceledOnTouchOutside(false).setTitle("提示")).setContent("无详情数据，请联系管理员 代码 A-002")).setPositiveText("确定")).show();
                } else {

                    ActivityDetailsModel.DataBean dataBean = list.get(0);

                    title.setText(dataBean.getHdbt());
                    hdbt.setText(dataBean.getHdbt());
                    if (dataBean.getHdImgUrl() == null) {
                        hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                    } else {
                        // The relative path is upper-cased only for the extension test, and the
                        // image is loaded with its original case. For example, "img/a.jpg" matches
                        // ".JPG" and is loaded as "img/a.jpg". Because contains is used, the
                        // extension may appear anywhere in the URL, and any other file gets the
                        // default icon.
                        String hdb_title_img_url = (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdImgUrl().toUpperCase();
                        if (hdb_title_img_url.contains(".JPG") ||
                                hdb_title_img_url.contains(".JPEG") ||
                                hdb_title_img_url.contains(".PNG") ||
                                hdb_title_img_url.contains(".GIF")) {
                            H9CViewBG.LoadImgToBackground(CommunityTaskFillInActivity.this,
                                    (String) Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdImgUrl(),
                                    hdb_title_img);
                        } else {
                            hdb_title_img.setBackgroundResource(R.mipmap.common_icon_news_default);
                        }

                    }
                    fabuzuzhi.setText("发布组织：" + dataBean.getOrgnname());
                    // Shows joined over total, for example rwylrs 3 and rwrs 10 give "已经参与：3/10".
                    yicanyu.setText("已经参与：" + dataBean.getRwylrs() + "/" + dataBean.getRwrs());
                    yiwancheng.setText("已完成:" + dataBean.getWcrs());
                    //活动起止日期
                    time_begin.setText(stampToDate(dataBean.getStarttime() + ""));
                    time_end.setText(stampToDate(dataBean.getEndtime() + ""));
                    //hdlb
                    hdlb.setText(dataBean.getFwxmmc());
                    //地点hddd
                    hddd.setText(dataBean.getHddd());
                    //gwlb
                    gwlb.setText(dataBean.getGwname());
                    //积分
                    jifen.setText("积分：" + dataBean.getJf() + "分");

                }

            }
        }.linksDataSource("_2_SQFW_RENWUXIANGQING", params, new ActivityDetailsModel());
    }


    /**
     * Parses s as milliseconds since the epoch and formats it in the device's default time zone as
     * yyyy/MM/dd HH:mm:ss. If parsing fails, for example for "abc", the input is returned
     * unchanged.
     */
    private String stampToDate(String s) {
        String res = s;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {

        }

        return res;
    }

    /**
     * 获取各个权限
     */
    private void getPermission() {
        // When a permission is missing, the answer arrives in onRequestPermissionsResult, which
        // hands it to EasyPermissions so that onPermissionsGranted or onPermissionsDenied runs.
        if (EasyPermissions.hasPermissions(CommunityTaskFillInActivity.this, permissions)) {
            //已经打开权限
            goPhotoAlbum();
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    // 去相册

    private void goPhotoAlbum() {

        // The picked image's content Uri comes back in onActivityResult under GO_GET_PHOTOALBUM.
        Intent intent = new Intent();
        // 指定开启系统相册
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, GO_GET_PHOTOALBUM);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    //同意授予权限
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        //权限全部获取成功后，打开相册
        if (EasyPermissions.hasPermissions(CommunityTaskFillInActivity.this, permissions)) {
            goPhotoAlbum();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing photoPath first means a cancelled pick leaves it null. A successful gallery
        // result converts the content Uri into a file path, because the upload reads the file from
        // photoPath.
        photoPath = null;
        if (requestCode == GO_TAKE_PHOTO && resultCode == RESULT_OK) {
            uploadAndCreate();
        } else if (requestCode == GO_GET_PHOTOALBUM && resultCode == RESULT_OK) {
            //相册
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(CommunityTaskFillInActivity.this, data.getData());
            uploadAndCreate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //上传图片
    private void uploadAndCreate() {
        dialog.show();
        // The URL is the APP_URL_2 base plus the path stored under the upload key in
        // Context.HTTP_URL; the token and the current uuid go as form fields with the file.
        String actionUrl = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_SQFW_CHUANGJIANHUODONG_SHANGCHUANTUPIAN");
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("id", uuid.toString());


        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String value) {
                // The raw body is kept in resultString so indata can parse it twice: once for the
                // status and once for the data field.
                resultString = value;
                indata();

            }

            @Override
            public void failure(String value) {
                // The failure callback moves to the UI thread itself before dismissing the dialog
                // and showing the toast.
                CommunityTaskFillInActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CommunityTaskFillInActivity.this.dialog.dismiss();
                        Toast.makeText(CommunityTaskFillInActivity.this, "图片上传失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.requestFileParamPOST(actionUrl, params, photoPath);


    }

    /**
     * Dismisses the loading dialog, then parses resultString on the UI thread. If the status is
     * true, it previews photoPath with Glide and re-parses the same body to take its data as
     * jishiPhotoPath. Otherwise it shows the server message in an error dialog.
     */
    private void indata() {
        dialog.dismiss();
        //UI线程更新
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                HttpResultBaseModel res = gson.fromJson(resultString, HttpResultBaseModel.class);
                if (res.isStatus()) {
                    Glide.with(CommunityTaskFillInActivity.this).load(photoPath).into(uploadShow);
                    //赋值 jishiPhotoPath
                    HttpResultBaseDataModel res2 = gson.fromJson(resultString, HttpResultBaseDataModel.class);
                    // Only a successful upload changes taskid and jishiPhotoPath, so a failed
                    // retry keeps the earlier image reference for submit.
                    taskid = uuid.toString();
                    jishiPhotoPath = res2.getData();
                } else {
                    ((NormalDialog) ((NormalDialog) ((NormalDialog) new NormalDialog(CommunityTaskFillInActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误")).setContent(res.getMessage())).setPositiveText("确定")).show();
                }

            }
        });
    }
}
