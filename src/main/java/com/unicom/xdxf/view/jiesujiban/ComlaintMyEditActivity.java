/*
 * Lets the user edit one of their own complaints. onCreate loads the record named by the "id"
 * extra and fills the form. It then loads the record's attached files, keyed by the record's
 * attach UUID, and shows them as images. Picking a photo checks camera and storage permissions,
 * opens the album and uploads the file under a new UUID; only a successful upload replaces the
 * attach UUID. The publish and draft buttons both go through checkForm and submit, which post
 * every field together with the record id and the current attach UUID.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.Manifest;
import android.app.Activity;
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
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ComlaintDatilsModel;
import com.unicom.xdxf.model.ComlaintFileListModel;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.unicom.xdxf.utils.UUID;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so that the permission results forwarded in
 * onRequestPermissionsResult come back to onPermissionsGranted and onPermissionsDenied on this
 * activity.
 */
public class ComlaintMyEditActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {
    //调用相机和SD卡读取权限
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    /**
     * Read in onCreate before any request is made; every request takes its token, and submit also
     * takes the community id and name from it.
     */
    protected Cuser cuser;
    @FindView(id = R.id.textView40)
    protected TextView ts_caogao;
    @FindView(id = R.id.textView36)
    protected TextView ts_save;
    @FindView(id = R.id.editText36)
    protected EditText ts_title;
    @FindView(id = R.id.zhuchiren)
    protected EditText ts_username;
    @FindView(id = R.id.editText3)
    protected EditText ts_phone;
    @FindView(id = R.id.editText360)
    protected EditText ts_class_name;
    @FindView(id = R.id.editText34)
    protected EditText ts_message;
    @FindView(id = R.id.tianjiahuodongbtn)
    protected Button ts_images;
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.imageView31)
    protected ImageView ts_img_show;
    @FindView(id = R.id.ll_img_list)
    protected LinearLayout ll_img_list;

    /**
     * Type id and type name copied from the loaded record; tslxid is posted as "sqlx", and tslxmc
     * becomes the screen title.
     */
    private String tslxid, tslxmc;
    private int RESULT_OK = Activity.RESULT_OK;
    /**
     * Attachment group UUID. It starts empty, so checkForm refuses to submit until the loaded
     * record supplies one or an upload succeeds. The file-list request also reads it.
     */
    private String uuid = "";
    /**
     * Id of the loaded record, posted with submit so the server edits that record. It stays empty
     * until the detail request succeeds.
     */
    private String id = "";
    private boolean isCaoGao = false;
    /**
     * One loading dialog shared by publish, draft and upload. Each path shows it and dismisses it
     * on failed validation or when the response arrives.
     */
    private LoadingDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comlaint_my_edit);
        // Built before the listeners are set because the publish and draft handlers show it
        // straight away.
        dialog = new LoadingDialog(this);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        cuser = new SysData().User(this);
        Intent intent = getIntent();
        //点击发布按钮
        ts_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setLoadingText("诉求处理中");
                dialog.show();
                // Status "1" publishes the complaint; the draft button below sends "0" through the
                // same validation and submit path.
                checkForm("1");
            }
        });
        ts_caogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.setLoadingText("保存草稿");
                dialog.show();
                checkForm("0");
            }
        });
        //按照点击添加图片
        ts_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPermission();
            }
        });

        // The detail request is keyed by the "id" extra. The file-list request is nested in its
        // success callback because it needs the attach UUID from this response.
        Map<String, String> map = new HashMap<>();
        map.put("id", intent.getStringExtra("id"));
        map.put("token", cuser.getToken());
        new CommonService(this) {
            @Override
            public void success(Object response) {
                ComlaintDatilsModel model = (ComlaintDatilsModel) response;
                // Only the first entry of list1 is read, and every field is copied from that same
                // entry.
                ts_title.setText(model.getData().getList1().get(0).getTitle());
                ts_class_name.setText(model.getData().getList1().get(0).getType_name());
                ts_message.setText(model.getData().getList1().get(0).getContent());
                ts_phone.setText(model.getData().getList1().get(0).getPhone());
                ts_username.setText(model.getData().getList1().get(0).getUser_name());
                // The record's existing attach UUID. It is reused on submit unless a later upload
                // replaces it.
                uuid = model.getData().getList1().get(0).getAttach();
                tslxid = model.getData().getList1().get(0).getType() + "";
                tslxmc = model.getData().getList1().get(0).getType_name();
                // The type field is disabled so the category can't be changed. Title, message,
                // phone and name stay editable.
                ts_class_name.setEnabled(false);
                title.setText(tslxmc);
                id = model.getData().getList1().get(0).getId();

                //文件列表下载
                Map<String, String> map = new HashMap<>();
                map.put("token", cuser.getToken());
                new CommonService(ComlaintMyEditActivity.this) {
                    @Override
                    public void success(Object response) {
                        ComlaintFileListModel model = (ComlaintFileListModel) response;
                        for (ComlaintFileListModel.DataBean model_data : model.getData()) {
                            //图片文件ID
                            String imgFielId = model_data.getId();
                            // Each image view is created and added inside runOnUiThread, so the
                            // view work runs on the main thread whatever thread delivers the
                            // response.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    //创建控件
                                    ImageView imageView = new ImageView(ComlaintMyEditActivity.this);
                                    //拼接图片连接
                                    String fileStr = String.format(Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_JISUJIBAN_IMG_DOWNLOAD"), imgFielId);
                                    new UnicomLog().e("文件：" + fileStr);
                                    H9CViewBG.LoadImgToBackground(ComlaintMyEditActivity.this, fileStr, imageView);
                                    ll_img_list.addView(imageView);
                                }
                            });

                        }
                    }
                }.linksDataSourceFormat("_2_JIESUJIBAN_FILE_LIST", uuid, map, new ComlaintFileListModel());
            }
        }.linksDataSource("_2_JIESUJIBAN_SHOW", map, new ComlaintDatilsModel());
    }

    /**
     * 检查表单数据并提交
     */
    private void checkForm(String status) {
        // The checks run in a fixed order and stop at the first empty field. Each failure
        // dismisses the loading dialog the button showed before alerting. Only when every check
        // passes does submit run, and the dialog stays up until the response.
        if (ts_title.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(this).show(getResources().getString(R.string.tips_no_tstitle));
        } else if (ts_message.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(this).show(getResources().getString(R.string.tips_no_tsmessage));
        } else if (ts_phone.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(this).show(getResources().getString(R.string.tips_no_tsphone));
        }else if (ts_username.getText().toString().length() < 1) {
            dialog.dismiss();
            new UnicomAlert(this).show(getResources().getString(R.string.tips_no_tsphone));
        }else if (uuid.length()<1){
            dialog.dismiss();
            new UnicomAlert(this).show(getResources().getString(R.string.tips_no_tsupdaloadimage));
        } else {
            submit(status);
        }
    }
    /**
     * 提交数据
     */
    private void submit(String status) {
        // Text fields are read at submit time, so any edits made after loading are what get
        // posted.
        Map<String, String> map = new HashMap<>();
        map.put("title", ts_title.getText().toString());
        map.put("sqlx", tslxid);
        map.put("content", ts_message.getText().toString());
        map.put("phone", ts_phone.getText().toString());
        map.put("token", cuser.getToken());
        map.put("community_id", cuser.getOrginID());
        map.put("community_name", cuser.getOrginName());
        map.put("status", status);
        map.put("attach", uuid);//附件的UUID
        // Sending the loaded record's id is what makes this an edit rather than a new complaint.
        map.put("id", id);
        map.put("emergency", "1");
        new CommonService(this) {
            @Override
            public void success(Object response) {
                // This dismisses the shared loading dialog field. The NormalDialog declared next
                // shadows that name inside this callback.
                dialog.dismiss();
                NormalDialog dialog = new NormalDialog(ComlaintMyEditActivity.this);
                dialog.setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示")
                        .setContent("诉求提交成功，请在我的投诉中查看进度")
                        .setPositiveText("确定").show();
            }
        }.linksDataSourcePOST("_2_JIESUJIBAN_FABUSUQIU_EDIT", map, new HttpResultBaseModel());
    }

    /**
     * 获取相机和存储权限，已有则打开相册
     */
    private void getPermission() {
        // With both permissions already held, the album opens at once. Otherwise the request uses
        // code 1, and the answer arrives through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goPhotoAlbum();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /**
     * 打开相册
     */
    private void goPhotoAlbum() {
        // Request code 2 is the code onActivityResult treats as an album pick. If starting the
        // image-only picker throws, it retries with a picker for any file type.
        try {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("*/*");
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Checks the full set again because the granted callback can report only part of the
        // requested permissions. The album opens only when both are held.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goPhotoAlbum();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Local path of the chosen image. The upload reads it, and after a successful upload Glide
     * loads it into the preview.
     */
    private String photoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared on every result so a cancelled pick can't leave the previous path behind.
        photoPath = null;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadAndCreate();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            // Turns the picked content Uri into a file path for the multipart upload.
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            uploadAndCreate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 上传文件，在页面显示所选的图片
     */
    private void uploadAndCreate() {
        dialog.setLoadingText("开始上传...");
        dialog.show();
        // A fresh UUID for every upload. It goes into the upload URL and becomes uuid only after
        // the server confirms, so a failed upload keeps the previous attachment.
        String lsUUID = UUID.id();
        String path = String.format(Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_JIESUJIBAN_UPLOAD_IMGS"), lsUUID);
        String token = this.cuser.getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // The success callback hands the raw response to indata. Failure switches to the UI thread
        // to dismiss the loader and show the error text.
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String ditalString) {
                indata(ditalString, lsUUID);
            }

            @Override
            public void failure(String err) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        new NormalDialog(ComlaintMyEditActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误").setContent("上传失败，" + err).setPositiveText("确定").show();
                    }
                });
            }
        }.requestFileParamPOST(path, map, photoPath);
    }

    /**
     * 获取上传图片的返回数据
     *
     * @param ditalString 返回内容
     * @param lsUUID      ID
     */
    private void indata(final String ditalString, final String lsUUID) {
        // The loader is dismissed first. The response is then parsed and acted on inside
        // runOnUiThread.
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Gson gson = new Gson();
                    HttpResultBaseDataModel dataModel = gson.fromJson(ditalString, HttpResultBaseDataModel.class);
                    // A true status shows the picked image in the single preview view, replacing
                    // any earlier one, and adopts the new UUID. A false status shows the server's
                    // message and leaves uuid unchanged.
                    if (dataModel.isStatus()) {
                        //显示图片
                        Glide.with(ComlaintMyEditActivity.this).load(photoPath).into(ts_img_show);
                        uuid = lsUUID;
                    } else {
                        new NormalDialog(ComlaintMyEditActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误").setContent(dataModel.getMessage()).setPositiveText("确定").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new NormalDialog(ComlaintMyEditActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误").setContent("数据解析错误，请联系管理员，" + ditalString).setPositiveText("确定").show();
                }
            }
        });
    }
}
