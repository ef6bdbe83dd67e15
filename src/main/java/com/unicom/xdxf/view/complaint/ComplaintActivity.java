/*
 * Lets a user file a complaint with a type, text fields and one required photo, either submitted
 * or saved as a draft. onCreate looks up the user's community and loads the complaint types into
 * the spinner, preselecting the first. The photo buttons record the source in upTag and go through
 * a permission check; the picked or captured image comes back in onActivityResult, is uploaded
 * under a freshly generated id, and that id is kept in uuid only when the server reports success.
 * checkForm then refuses to submit until the text fields, the uploaded photo and a type are all
 * present, and submit posts everything including the photo id as "attach".
 */
package com.unicom.xdxf.view.complaint;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ComplaintTypeModel;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class ComplaintActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks{
    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    /**
     * Loaded once in onCreate; its token goes into every request this screen makes.
     */
    protected Cuser cuser;

    @FindView(id = R.id.tianjiahuodongbtn)
    protected Button ts_images;
    @FindView(id = R.id.button25)
    protected Button ts_ps_images;
    @FindView(id = R.id.textView36)
    protected TextView ts_save;
    @FindView(id = R.id.textView40)
    protected TextView ts_caogao;
    @FindView(id = R.id.spinner2)
    protected Spinner spinner;
    @FindView(id = R.id.imageView31)
    protected ImageView ts_img_show;
    @FindView(id = R.id.editText36)
    protected EditText ts_title;
    @FindView(id = R.id.editText34)
    protected EditText ts_message;
    @FindView(id = R.id.editText3)
    protected EditText ts_phone;
    @FindView(id = R.id.editText360)
    protected EditText ts_class_name;
    @FindView(id = R.id.zhuchiren)
    protected EditText ts_username;

    private LoadingDialog dialog;


    /**获取相册/相机权限**/
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Cleared at the start of every onActivityResult, then set to a local file path that
     * uploadAndCreate sends and Glide shows after a successful upload.
     */
    private String photoPath;
    /**
     * Kept in the same order as the spinner entries, so a spinner position indexes straight into
     * this list.
     */
    private List<ComplaintTypeModel.DataBean> complaintList;
    private ArrayAdapter<String> adapter;

    /**
     * The community pair comes from the first lookup result in onCreate; tslxid stays null until
     * the type list loads with at least one entry.
     */
    private String communityOrginid,communityName,tslxid,tslxmc;
    // 相机照片
    private Uri imgURI;
    /**
     * Holds the same value, -1, as Activity.RESULT_OK and is what onActivityResult compares result
     * codes against.
     */
    private int RESULT_OK = -1;
    /**
     * 0 means album and 1 means camera; it outlives the permission request so the granted callback
     * can resume the chosen action.
     */
    private Integer upTag = 0;
    /**
     * Empty until an upload succeeds; checkForm blocks submission while it is empty, and submit
     * sends it as "attach".
     */
    private String uuid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        dialog = new LoadingDialog(this);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cuser = new SysData().User(this);
        title.setText("提交诉求");

        ts_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button passes status "1" and the draft button below passes "0"; both
                // show the loading dialog first, which checkForm dismisses on any failed check.
                dialog.setLoadingText("诉求处理中");
                dialog.show();
                checkForm("1");
            }
        });

        ts_caogao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setLoadingText("保存草稿");
                dialog.show();
                checkForm("0");
            }
        });

        /**从相册选图上传***/
        ts_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // upTag must be set before getPermission, which reads it to choose between album
                // and camera.
                upTag = 0;
                getPermission();
            }
        });

        /**拍照上传***/
        ts_ps_images.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upTag = 1;
                getPermission();
            }
        });

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int i, long id) {
                // Relies on complaintList being built before the adapter is attached, which
                // selectActivityTypes does inside its success callback.
                ComplaintTypeModel.DataBean item = complaintList.get(i);
                tslxid = String.valueOf(item.getID());
                tslxmc = item.getName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // 先查询社区信息
        Map<String,String> param=new HashMap<String,String>();
        param.put("token", cuser.getToken());
        param.put("classification", "2");

        // Any exception while reading the first entry, such as an empty or missing data list,
        // shows a non-cancelable dialog whose button closes the screen.
        new CommonService(this){
            @Override
            public void success(Object text) {
                GetCommunityMessageModel res = (GetCommunityMessageModel) text;
                try {
                    communityName = res.getData().get(0).getName();
                    communityOrginid = res.getData().get(0).getId() + "";
                }catch (Exception e) {
                    new NormalDialog(ComplaintActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setTitle("提示")
                            .setContent("没找到社区")
                            .setPositiveText("确定")
                            .show();
                }
            }
        }.linksDataSource("_2_JIARUZHIBUDAIBAN_GET_SHEQU", param, new GetCommunityMessageModel());

        // 查询诉求类型
        selectActivityTypes();

    }

    // Data check
    private void checkForm(String status){
        // Checks run in a fixed order and only the first failure is reported: title, message,
        // phone, user name, uploaded photo, then type. For example, with every text field filled
        // but no successful upload, the image tip is shown and nothing is sent.
        String ts_titlec = ts_title.getText().toString();
        String ts_usernamec = ts_username.getText().toString();
        String ts_messagec = ts_message.getText().toString();
        String ts_phonec = ts_phone.getText().toString();
        if (ts_titlec.length() < 1){
            dialog.dismiss();
            new UnicomAlert(this).show(this.getResources().getString(R.string.tips_no_tstitle));
        }else if (ts_messagec.length() < 1){
            dialog.dismiss();
            new UnicomAlert(this).show(this.getResources().getString(R.string.tips_no_tsmessage));
        }else if (ts_phonec.length() < 1){
            dialog.dismiss();
            new UnicomAlert(this).show(this.getResources().getString(R.string.tips_no_tsphone));
        }else if (ts_usernamec.length() < 1){
            dialog.dismiss();
            new UnicomAlert(this).show(this.getResources().getString(R.string.tips_no_tsphone));
        }else if (uuid.length() < 1){
            dialog.dismiss();
            new UnicomAlert(this).show(this.getResources().getString(R.string.tips_no_tsupdaloadimage));
        }else if (tslxid == null){
            dialog.dismiss();
            new UnicomAlert(this).show(this.getResources().getString(R.string.tips_no_tstype));
        }else {
            submit(status);
        }
    }

    // Save data
    private void submit(String status){

        // Reached only after checkForm passes; the user name field and the type name are not sent.
        Map<String,String> params=new HashMap<String,String>();
        params.put("title",ts_title.getText().toString());
        params.put("sqlx",tslxid);
        params.put("content",ts_message.getText().toString());
        params.put("phone",ts_phone.getText().toString());
        params.put("token", cuser.getToken());
        params.put("community_id", communityOrginid);
        params.put("community_name",communityName);
        params.put("status",status);
        params.put("attach",uuid);
        // Sent as the fixed value "1" for every complaint.
        params.put("emergency","1");

        new CommonService(this){
            @Override
            public void success(Object text) {
                // On success a non-cancelable dialog's button closes the screen; this callback has
                // no failure handling of its own.
                dialog.dismiss();
                new NormalDialog(ComplaintActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示")
                        .setContent("诉求提交成功，请在我的投诉中查看进度")
                        .setPositiveText("确定")
                        .show();
            }
        }.linksDataSourcePOST("_2_JIESUJIBAN_FABUSUQIU", params, new HttpResultBaseModel());
    }

    /**
     * 获取相册、照相使用权限
     */
    private void getPermission() {
        // With both permissions held, upTag picks the album (0) or the camera (1); any other value
        // does nothing.
        if(EasyPermissions.hasPermissions(this,permissions)){
            if (upTag == 0){
                goPhotoAlbum();
            } else if (upTag == 1){
                goPhotoCAMERA();
            }
        }else{
            // Uses request code 1; the outcome comes back through onRequestPermissionsResult to
            // onPermissionsGranted or onPermissionsDenied.
            EasyPermissions.requestPermissions(this,"需要获取您的相册、照相使用权限",1,permissions);
        }
    }

    /**
     * 调用摄像头拍摄照片
     */
    private void goPhotoCAMERA(){
        try {
            TakePhotoUtils takePhotoUtils = new TakePhotoUtils();
            // Request code 3 is used, and the returned URI is kept because the code-3 branch of
            // onActivityResult resolves the photo path from it rather than from the result intent.
            imgURI=takePhotoUtils.takePhoto(this, 3);
        } catch (IOException e) {
            Toast.makeText(this, "相机打开失败，请稍后再试！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 去相册选取图片
     */
    private void goPhotoAlbum() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("*/*");
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the system result to EasyPermissions, which calls back into the granted or denied
        // method below.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,this);
    }
    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        //获取权限成功的回调
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Re-checks the full set, since the granted callback can fire when only part was granted;
        // getPermission then resumes the action stored in upTag.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            getPermission();
        }
    }
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        //获取权限失败的回调
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reset on every result so a cancelled or unknown request never reuses an earlier path.
        photoPath = null;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadAndCreate();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, uri);
            uploadAndCreate();
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            // The camera branch waits for a 5-second timer before uploading; ticks do nothing and
            // the upload starts in onFinish.
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, imgURI);
            // A new loading dialog replaces the field, so later dismiss calls in the upload flow
            // target this one.
            dialog = new LoadingDialog(this);
            dialog.setLoadingText("图片处理中...");
            dialog.show();
            new CountDownTimer(5 * 1000L, 1000L) {
                @Override
                public void onTick(long l) {
                }

                @Override
                public void onFinish() {
                    uploadAndCreate();
                }
            }.start();
        }
        // Called after the branches, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAndCreate() {
        dialog.setLoadingText("开始上传...");
        dialog.show();
        // A new id is made for each upload and becomes uuid only after a successful response, so a
        // failed retry leaves the previous uploaded id in place.
        final String lsUUID = UUID.id();
        // String.format fills the placeholder in the configured upload path with lsUUID, so the
        // server stores the file under that id.
        String url = String.format(Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_JIESUJIBAN_UPLOAD_IMGS"),lsUUID);
        String token = cuser.getToken();
        Map<String,String> param=new HashMap<String,String>();
        param.put("token", token);

        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(final String warning) {
                // The failure callback is marshalled onto the UI thread before it touches the
                // dialog and shows the warning.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        new UnicomAlert(ComplaintActivity.this).show(warning);
                    }
                });
            }

            @Override
            public void resposer(String ditalString) {
                // Both the response text and the id used in the URL are passed on so the id can be
                // kept only if the server accepts the file.
                indata(ditalString, lsUUID);
            }
        }.requestFileParamPOST(url,param,photoPath);
    }

    // 数据处理

    private void indata(final String ditalString, final String lsUUID) {
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A response that is not valid JSON for this model throws and lands in the
                    // catch, which shows the raw response text.
                    HttpResultBaseDataModel res = new Gson().fromJson(ditalString, HttpResultBaseDataModel.class);
                    if (res.isStatus()) {
                        //显示图片
                        Glide.with(ComplaintActivity.this)
                                .load(photoPath)
                                .into(ts_img_show);
                        // Set only after a positive status, which is what lets checkForm pass its
                        // photo check.
                        uuid = lsUUID;
                    } else {
                        new NormalDialog(ComplaintActivity.this)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(res.getMessage())
                                .setPositiveText("确定")
                                .show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new NormalDialog(ComplaintActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent("数据解析错误，请联系管理员，"+ditalString)
                            .setPositiveText("确定")
                            .show();
                }
            }
        });
    }

    //查询诉求类型
    private void selectActivityTypes() {

        // Builds the spinner entries and complaintList in the same loop, so names and type records
        // share positions.
        Map<String,String> param=new HashMap<String,String>();
        param.put("token", new SysData().User(ComplaintActivity.this).getToken());

        new CommonService(this){
            @Override
            public void success(Object text) {
                ComplaintTypeModel data = (ComplaintTypeModel) text;
                final List<String> list = new ArrayList<>();
                complaintList = new ArrayList<>();
                for (ComplaintTypeModel.DataBean item : data.getData()) {
                    complaintList.add(item);
                    list.add(item.getName());
                }

                // Preselects the first type so a complaint can be sent without the user touching
                // the spinner; with an empty list tslxid stays null and checkForm blocks
                // submission.
                if (list.size()>0){
                    tslxid = complaintList.get(0).getID() + "";
                    tslxmc = complaintList.get(0).getName();
                }

                String[] arr = (String[]) list.toArray(new String[list.size()]);
                adapter = new ArrayAdapter<String>(ComplaintActivity.this, android.R.layout.simple_spinner_item, arr);
                //为适配器设置下拉列表下拉时的菜单样式。
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //将适配器添加到下拉列表上
                spinner.setAdapter(adapter);
            }
        }.linksDataSource("_2_JIESUJIBAN_FENLEI", param, new ComplaintTypeModel());
    }

}
