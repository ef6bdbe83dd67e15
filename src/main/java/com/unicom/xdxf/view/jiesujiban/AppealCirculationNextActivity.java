/*
 * Screen for closing out or sending back the item named by the "setid" intent extra. A radio group
 * whose buttons are tagged "1" or "2" switches between the finish section and the send-back
 * section. The image button checks permissions, opens the picker and, in onActivityResult, uploads
 * the chosen file under a new attach id; indata then shows the image or an error. The submit
 * button runs form, which needs feedback text and a non-null photoPath, then submit, which posts
 * status, comment and, for status "1", attach. photoPath, attach and the single loading dialog are
 * shared between the upload path and the submit path, so a picture must be picked before
 * submitting.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.unicom.xdxf.utils.UUID;
import com.unicom.xdxf.view.community.CommunityFragment;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class AppealCirculationNextActivity extends XuDuXianFengActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks{

    /**
     * Both permissions are checked together, in getPermission and again in onPermissionsGranted,
     * so the picker opens only when both are held.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * One loading dialog serves both uploading and submitting; it is shown in uploadAndCreate and
     * dismissed in indata, in the upload failure callback and in submit's success callback.
     */
    private LoadingDialog dialog;
    /**
     * 返回按钮
     */
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    /**
     * 办结状态组件
     */
    @FindView(id = R.id.statesgroup)
    protected RadioGroup statesGroup;
    /**
     * 已办结
     */
    @FindView(id = R.id.ll_over)
    protected LinearLayout ll_over;
    /**
     * 退办理
     */
    @FindView(id = R.id.ll_error)
    protected LinearLayout ll_error;
    /**
     * 办理人姓名
     */
    @FindView(id = R.id.editText360)
    protected EditText banjieren;
    /**
     * 办结反馈
     */
    @FindView(id = R.id.editText934)
    protected EditText banjierenFK;
    /**
     * 退办理反馈
     */
    @FindView(id = R.id.editText34)
    protected EditText tuiBanFK;
    /**
     * 上传图片
     */
    @FindView(id = R.id.button10)
    protected Button upimgBtn;
    /**
     * 图片显示
     */
    @FindView(id = R.id.imageView26)
    protected ImageView showImg;
    /**
     * 提交
     */
    @FindView(id = R.id.button12)
    protected Button sumbit;

    protected Cuser cuser;

    /**
     * Read from the "setid" intent extra in onCreate and passed with the submit request; it is
     * null if the extra is absent.
     */
    private String setId;

    /**
     * Set anew by each uploadAndCreate call and used twice: substituted into the upload URL and
     * sent as "attach" with a status "1" submit, which links the submit to the most recent upload.
     */
    private String attach;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_circulation_next);
        dialog = new LoadingDialog(this);
        // The nickname of this user fills the read-only handler field, and its token authenticates
        // the image upload; submit uses Context.TOKEN_ instead.
        cuser = new SysData().User(AppealCirculationNextActivity.this);
        banjieren.setText(cuser.getNickName());
        banjieren.setEnabled(false);
        setId = getIntent().getStringExtra("setid");
        // Tag "1" shows the finish section, hides the send-back section and resets the handler
        // name; tag "2" does the reverse. Any other tag changes nothing.
        statesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button in the group must carry a tag, because getTag().toString() is called
                // without a null check.
                RadioButton rb = (RadioButton) findViewById(checkedId);
                if (rb.getTag().toString().equals("1")){
                    ll_over.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.GONE);
                    banjieren.setText(cuser.getNickName());
                    banjieren.setEnabled(false);
                }else if(rb.getTag().toString().equals("2")) {
                    ll_over.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }
            }
        });
        // All three buttons share onClick, which dispatches on the view id.
        upimgBtn.setOnClickListener(this::onClick);
        sumbit.setOnClickListener(this::onClick);
        leftmenu.setOnClickListener(this::onClick);
    }

    /**
     * 按钮点击事件
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Ids other than these three are ignored.
        switch (view.getId()){
            case R.id.button10:
                getPermission();
                break;
            case R.id.button12:
                form();
                break;
            case R.id.leftmenu:
                finish();
                break;
        }
    }

    /**
     * 表单校验
     */
    private void form(){
        // Relies on a radio button being checked. Both branches need non-empty feedback text in
        // their own field and a non-null photoPath; photoPath stays non-null only after a pick
        // whose upload has not reported failure.
        RadioButton rb = (RadioButton) findViewById(statesGroup.getCheckedRadioButtonId());
        if (rb.getTag().toString().equals("1")){
            if (banjierenFK.getText().toString().length() < 1){
                new UnicomAlert(AppealCirculationNextActivity.this).show("请输入办结反馈");
                return;
            }
            if (photoPath == null){
                new UnicomAlert(AppealCirculationNextActivity.this).show("请上传办结图片");
                return;
            }
            submit("1");
        }else if(rb.getTag().toString().equals("2")) {
            if (tuiBanFK.getText().toString().length() < 1){
                new UnicomAlert(AppealCirculationNextActivity.this).show("请输入办结反馈");
                return;
            }
            if (photoPath == null){
                new UnicomAlert(AppealCirculationNextActivity.this).show("请上传办结图片");
                return;
            }
            submit("2");
        }
    }

    public static void main(String[] args) {
        System.out.println(com.unicom.xdxf.utils.UUID.id());
    }

    /**
     * 提交表单
     */
    private void submit(String status){
        // For example, status "2" yields a map of token, status "2" and the tuiBanFK text, with no
        // attach; status "1" takes the banjierenFK text and adds attach.
        dialog.setLoadingText("处理中...");
        Map<String, String> qMap = new HashMap<>();
        qMap.put("token", Context.TOKEN_);
        qMap.put("status", status);
        String comment = "";
        if (status.equals("1")){
            comment = banjierenFK.getText().toString();
            qMap.put("attach", attach);
        }else if (status.equals("2")){
            comment = tuiBanFK.getText().toString();
        }
        qMap.put("comment", comment);
        // The success callback dismisses the loading dialog and shows a dialog that cannot be
        // closed by touching outside, so closing the screen goes through its OK button.
        new CommonService(AppealCirculationNextActivity.this){
            @Override
            public void success(Object object) {
                dialog.dismiss();
                new NormalDialog(AppealCirculationNextActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                // The flag is set before finish() so that CommunityFragment can
                                // see it when control returns there.
                                CommunityFragment.isResh = true;
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示：")
                        .setContent("处理成功")
                        .setPositiveText("确定")
                        .show();
            }
        }.linksDataSourceFormatPOST("_2_JIESUJIBAN_OVER", setId, qMap, new HttpResultBaseModel());
    }

    private void getPermission() {//获取拍照权限
        // When both permissions are already held, the picker opens at once. Otherwise request code
        // 1 is used, and the grant callback opens the picker once both are held.
        if (EasyPermissions.hasPermissions(this, permissions)) {//判断是否有了权限
            goPhotoAlbum();//已有权限，去访问相册
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    /*
     *   打开相册选择图片
     * */
    private void goPhotoAlbum() {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);//2是请求码，返回时的data
        } catch (Exception e) {//防止没有相册应用的手机，从而造成程序崩溃
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_PICK);
            intent.setType("*/*");
            startActivityForResult(intent, 2);//2是请求码，返回时的data
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding to EasyPermissions is what leads to onPermissionsGranted or
        // onPermissionsDenied being called.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {//成功打开权限
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // The grant callback can report only some of the permissions, so all are rechecked before
        // the picker opens.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goPhotoAlbum();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {//用户未同意权限
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    /**
     * Holds the same -1 value as Activity.RESULT_OK and is compared with resultCode in
     * onActivityResult.
     */
    private int RESULT_OK = -1;// 操作成功

    /**
     * Set from the picked image and cleared on every activity result and on every upload failure;
     * form treats null as "no image".
     */
    private String photoPath;//照片路径

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing first means a cancelled pick leaves photoPath null, so form blocks submitting
        // until a new image is picked.
        photoPath = null;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //拍照返回后上传
            uploadAndCreate();

        } else if (requestCode == 2 && resultCode == RESULT_OK) { //从相册中取图片
            // The returned content Uri is turned into a file path by H9CgetPhotoFromPhotoAlbum,
            // and that path is then both uploaded and later previewed.
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            uploadAndCreate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAndCreate(){
        // A new id is made for each upload, so a later pick replaces the attach value that submit
        // will send.
        attach = UUID.id();
        dialog.setLoadingText("开始上传...");
        dialog.show();
        // The "APP_URL_2" and "_2_JIESUJIBAN_UPLOAD_IMGS" entries are joined, and String.format
        // substitutes attach for a format specifier in the joined template.
        String jiesujibanUploadImgsUrl = String.format(Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_JIESUJIBAN_UPLOAD_IMGS"), attach);
        String token = cuser.getToken();
        Map<String, String> qmap = new HashMap<>();
        qmap.put("token", token);
        // A response goes to indata. On failure the callback moves to the UI thread, dismisses the
        // loading dialog, clears photoPath and shows the failure text.
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){
            @Override
            public void resposer(String ditalString) {
                indata(ditalString);
            }
            @Override
            public void failure(String ditalString) {
                runOnUiThread(() -> {
                    dialog.dismiss();
                    // Clearing photoPath makes form reject submitting until another image is
                    // uploaded.
                    photoPath = null;
                    new NormalDialog(AppealCirculationNextActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent("上传失败，" + ditalString)
                            .setPositiveText("确定").show();
                });
            }
        }.requestFileParamPOST(jiesujibanUploadImgsUrl, qmap, photoPath);
    }

    /**
     * The JSON is parsed into HttpResultBaseDataModel on the UI thread. When the status is true,
     * Glide loads the local photoPath into the preview. When it is false, photoPath is cleared and
     * the server message is shown. A parse exception shows the raw text and leaves photoPath set.
     */
    private void indata(String ditalString) {
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResultBaseDataModel httpResultBaseDataModel = new Gson().fromJson(ditalString, HttpResultBaseDataModel.class);
                    if (httpResultBaseDataModel.isStatus()){
                        Glide.with(AppealCirculationNextActivity.this)
                                .load(photoPath)
                                .into(showImg);
                    }else{
                        photoPath = null;
                        new NormalDialog(AppealCirculationNextActivity.this)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(httpResultBaseDataModel.getMessage())
                                .setPositiveText("确定").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new NormalDialog(AppealCirculationNextActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent("数据解析错误，请联系管理员，" + ditalString)
                            .setPositiveText("确定").show();
                }
            }
        });
    }
}
