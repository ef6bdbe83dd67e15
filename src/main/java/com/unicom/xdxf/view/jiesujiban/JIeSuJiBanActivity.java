/*
 * Lets the user file a request of a category passed in by the caller and submit it or save it as a
 * draft. It also requires one image to be uploaded first. onCreate binds the views, reads the
 * user, loads the community and wires the buttons. An image button sets upTag, checks permissions
 * and opens the album or camera. onActivityResult gets a file path and uploadAndCreate posts the
 * file under a new id. indata stores that id in uuid only when the server reports success.
 * checkForm will not call submit while uuid is empty, so the image upload must finish before the
 * form can be sent.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.StrictMode;
import android.util.Log;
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
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.GetCommunityMessageModel;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.unicom.xdxf.unicomsdk.urils.TakePhotoUtils;
import com.unicom.xdxf.utils.UUID;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class JIeSuJiBanActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Fields marked with FindView are the form views; the name field is filled from the logged-in
     * user and disabled, and the class field from the intent.
     */
    @FindView(id = R.id.zhuchiren)
    protected EditText ts_username;
    @FindView(id = R.id.textView36)
    protected TextView ts_save;
    @FindView(id = R.id.editText36)
    protected EditText ts_title;
    @FindView(id = R.id.editText360)
    protected EditText ts_class_name;
    @FindView(id = R.id.editText34)
    protected EditText ts_message;
    @FindView(id = R.id.editText3)
    protected EditText ts_phone;
    @FindView(id = R.id.textView40)
    protected TextView ts_caogao;
    @FindView(id = R.id.tianjiahuodongbtn)
    protected Button ts_images;
    @FindView(id = R.id.imageView31)
    protected ImageView ts_img_show;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    private LoadingDialog dialog;
    protected Cuser cuser;
    private String tslxid;
    private String tslxmc;
    /**
     * Chooses the image source: 1 opens the album and any other value (the second button sets 2)
     * opens the camera. It is kept in a field because the permission request returns later through
     * a separate callback.
     */
    private Integer upTag = 0;
    /**
     * hasPermissions passes only when both of these are granted, so a missing storage grant blocks
     * the album too.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds -1, the same value as Activity.RESULT_OK, and is the value onActivityResult compares
     * against.
     */
    private int RESULT_OK = -1;
    /**
     * Set when the camera is launched and read back for request code 3; cleared after each upload
     * reply.
     */
    public Uri imgURI;
    private String photoPath;
    /**
     * Stays empty until an upload succeeds; it is then sent as the attach value and unlocks
     * checkForm.
     */
    private String uuid = "";
    /**
     * Filled from the first entry of the community list when that request returns; until then the
     * empty strings would be sent with the form.
     */
    private String communityName = "";
    private String communityOrginid = "";
    private Button ts_ps_images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jie_su_ji_ban);
        dialog = new LoadingDialog(this);
        // 重置 VmPolicy，允许使用 file:// Uri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //   1   获取user
        cuser = new SysData().User(this);
        // Any exception here is ignored, leaving the name field as laid out and editable;
        // checkForm still rejects an empty name.
        try {
            ts_username.setText(cuser.getNickName());
            ts_username.setEnabled(false);
        } catch (Exception e) {

        }
        //   2  获取分类
        Intent intent = getIntent();
        // tslxid is sent as sqlx on submit, and tslxmc is only displayed, as the class name and
        // the screen title.
        tslxid = intent.getStringExtra("tslxid");
        tslxmc = intent.getStringExtra("tslxmc");
        ts_class_name.setText(tslxmc);
        ts_class_name.setEnabled(false);
        title.setText(tslxmc);



        // 3 保存按钮事件
        ts_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading dialog is shown before validation, so each failing branch of
                // checkForm must dismiss it.
                dialog.setLoadingText("诉求处理中");
                dialog.show();
                // 数据校验
                checkForm("1");
            }
        });

        // 4  草稿
        ts_caogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setLoadingText("保存草稿");
                dialog.show();
                // Status "0" saves a draft and passes through the same checks, so a draft also
                // needs an uploaded image.
                checkForm("0");
            }
        });

        // 图片上传
        ts_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upTag is set before the permission check so the chosen source survives an
                // asynchronous permission prompt.
                upTag = 1;
                getPermission();
            }
        });
        // This button has no FindView annotation and is looked up directly.
        ts_ps_images= findViewById(R.id.button26);
        ts_ps_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upTag = 2;
                getPermission();
            }
        });
        //加载小区
        Map<String, String> c_param = new HashMap<>();
        c_param.put("token", cuser.getToken());
        c_param.put("classification", "2");
        new CommonService(this) {
            @Override
            public void success(Object obj) {
                GetCommunityMessageModel communityMessageModel = (GetCommunityMessageModel) obj;
                // Only the first community is used; an empty data list makes get(0) throw inside
                // this callback and leaves both fields empty.
                communityName = communityMessageModel.getData().get(0).getName();
                communityOrginid = communityMessageModel.getData().get(0).getId()+"";
            }
        }.linksDataSource("_2_JIARUZHIBUDAIBAN_GET_SHEQU", c_param, new GetCommunityMessageModel());
    }

    // 投诉表单校验
    private void checkForm(String status) {
        // Checks run in order and only the first missing item is reported, e.g. an empty title
        // hides a missing phone.
        if (ts_title.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(JIeSuJiBanActivity.this).show(getResources().getString(R.string.tips_no_tstitle));
        } else if (ts_message.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(JIeSuJiBanActivity.this).show(getResources().getString(R.string.tips_no_tsmessage));
        } else if (ts_phone.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(JIeSuJiBanActivity.this).show(getResources().getString(R.string.tips_no_tsphone));
        } else if (ts_username.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(JIeSuJiBanActivity.this).show(getResources().getString(R.string.tips_no_tsphone));
        } else if (uuid.length() < 1) {
            dialog.dismiss();
            new UnicomAlert(JIeSuJiBanActivity.this).show(getResources().getString(R.string.tips_no_tsupdaloadimage));
        } else {
            submit(status);
        }
    }
    // 投诉提交
    private void submit(String status) {
        // 开始提交
        Map<String, String> param1 = new HashMap<>();
        // The attach value links the request to the uploaded file's id; emergency is always sent
        // as "1".
        param1.put("title", ts_title.getText().toString());
        param1.put("sqlx", tslxid);
        param1.put("content", ts_message.getText().toString());
        param1.put("phone", ts_phone.getText().toString());
        param1.put("token", cuser.getToken());
        param1.put("community_id", communityOrginid);
        param1.put("community_name", communityName);
        param1.put("status",status);
        param1.put("attach", uuid);
        param1.put("emergency", "1");
        new CommonService(JIeSuJiBanActivity.this) {
            @Override
            public void success(Object Obj) {
                dialog.dismiss();
                // On success the confirmation cannot be dismissed by touching outside, and its
                // button closes this screen.
                new NormalDialog(JIeSuJiBanActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();

                            }
                        }).setCanceledOnTouchOutside(false)
                        .setTitle("提示")
                        .setContent("诉求提交成功，请在我的投诉中查看进度")
                        .setPositiveText("确定")
                        .show();
            }
        }.linksDataSourcePOST("_2_JIESUJIBAN_FABUSUQIU", param1, new HttpResultBaseModel());
    }


    // 权限获取
    // 替代请求权限
    private void getPermission() {

        // With both permissions already held the source opens at once; otherwise the result
        // arrives in onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            if (upTag == 1) {
                goPhotoAlbum();
            } else {
                goPhotoCAMERA();
            }
            //已获得权限
        } else {
            //没有获得权限
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //框架要求必须这么写
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Repeats the source choice from getPermission using the upTag stored before the prompt.
        if (upTag == 1) {
            goPhotoAlbum();
        } else {
            goPhotoCAMERA();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    // 照相机
    private void goPhotoCAMERA() {
        try {
            // Request code 3 ties the camera result to the third branch of onActivityResult, which
            // reads the Uri saved here.
            imgURI = new TakePhotoUtils().takePhoto(this, 3);
        } catch (Exception e) {
            Log.e(">>>>>>>>>>>>>", e.getMessage());
            e.printStackTrace();
            Toast.makeText(this, "相机打开失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }
    }

    // 本地相册
    private void goPhotoAlbum() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK); // Pick an item from the data
            intent.setType("image/*");
            // Request code 2; if no activity can handle an image pick, the catch retries with any
            // type.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            // 跳转失败，重新选择路线
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK); // Pick an item from the data
            intent.setType("*/*");  //      任意类型
            startActivityForResult(intent, 2);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cleared on every result so a cancelled pick cannot re-upload the previous file; request
        // code 1 would upload with it still null.
        photoPath=null;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadAndCreate();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Converts the picked content Uri into a file path, because the upload sends a file by
            // path.
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, intent.getData());
            uploadAndCreate();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            //url
            photoPath = imgURI.getPath();
            H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, imgURI);
            dialog = new LoadingDialog(this);
            dialog.setLoadingText("图片处理中...");
            dialog.show();
            // 启动 点拍照 --》 照片取出
            //延迟启动
            CountDownTimer djs = new CountDownTimer(5000L, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    uploadAndCreate();
                }
            };
            djs.start();
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }






    // 上传图片到项目组服务器

    private void uploadAndCreate() {
        dialog.setLoadingText("开始上传...");
        dialog.show();
        // A new id is made for every upload and put into the URL, but it becomes uuid only after
        // the server accepts the file, so a failed upload keeps any earlier id.
        final String lsUUID = com.unicom.xdxf.utils.UUID.id();
        // The base address and endpoint template are joined first, then String.format puts the new
        // id into the template.
        String url = String.format((String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_JIESUJIBAN_UPLOAD_IMGS"), lsUUID);

        String token = cuser.getToken();
        Map<String, String> value = new HashMap<>();
        value.put("token", token);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String str) {
                Log.e("上传错误：", str);
                dialog.dismiss();
            }
            @Override
            public void resposer(String ditalString) {
                // The id is passed along so indata can store the same id the file was uploaded
                // under.
                indata(ditalString, lsUUID);
            }

        }.requestFileParamPOST(url, value, photoPath);

    }

    private void indata(String ditalString, String lsUUID) {
        // The dialog is dismissed on the calling thread before the UI update is posted to the main
        // thread.
        dialog.dismiss();
        JIeSuJiBanActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResultBaseDataModel baseModel = new Gson().fromJson(ditalString, HttpResultBaseDataModel.class);
                    // On success the preview shows the local file and uuid is replaced, so a later
                    // successful upload overrides an earlier attachment.
                    if (baseModel.isStatus()) {
                        Glide.with(JIeSuJiBanActivity.this).load(photoPath).into(ts_img_show);
                        uuid = lsUUID;
                        imgURI = null;
                    } else {
                        imgURI = null;
                        new NormalDialog(JIeSuJiBanActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(baseModel.getMessage())
                                .setPositiveText("确定")
                                .show();
                    }
                } catch (Exception e) {
                    // A reply that is not valid JSON for the model lands here and is shown raw in
                    // the error dialog.
                    imgURI = null;
                    e.printStackTrace();
                    new NormalDialog(JIeSuJiBanActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent("数据解析错误，请联系管理员，" + ditalString)
                            .setPositiveText("确定")
                            .show();
                }
            }
        });
    }
}
