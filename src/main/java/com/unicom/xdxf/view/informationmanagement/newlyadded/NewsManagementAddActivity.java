/*
 * Lets a user create a news item by entering a title, tags, a source and a body, picking a
 * category and choosing a title image, then posts it to the server. The image goes through a fixed
 * chain. The image area asks for camera and storage permissions, and a full grant opens the
 * gallery picker. onActivityResult then resolves the picked file's path, uploadAndCreate posts the
 * file, and indata runs on the UI thread to store the returned image URL in tupian. submit sends
 * nothing until both photoPath and tupian are set and the title, tags, body and source are all
 * non-empty, and it closes the page once the server confirms.
 */
package com.unicom.xdxf.view.informationmanagement.newlyadded;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import com.unicom.xdxf.unicomsdk.urils.H9CViewBG;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

// 新闻管理新增页
public class NewsManagementAddActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Fields marked FindView are tied to the given layout ids; onCreate wires leftMenu to close
     * the page and rightmenu to submit.
     */
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    @FindView(id = R.id.editText12)
    protected EditText newsTitle;
    @FindView(id = R.id.editText15)
    protected EditText newsTags;
    @FindView(id = R.id.editText19)
    protected EditText newsSource;
    /**
     * Shows the time the page was opened; submit does not send this value.
     */
    @FindView(id = R.id.fushtime)
    protected TextView pushTime;
    @FindView(id = R.id.editText10)
    protected EditText newsMessage;
    @FindView(id = R.id.spinner5)
    protected Spinner newsClasss;
    /**
     * Tapping this area starts the permission and image-pick chain, and after a successful upload
     * the picked picture becomes its background.
     */
    @FindView(id = R.id.ll_title_img_show)
    protected LinearLayout news_title_img_show;
    @FindView(id = R.id.textView78)
    protected TextView uploadImgText;
    /**
     * Logged-in user read in onCreate; its token goes with the news post.
     */
    protected Cuser cuser;
    /**
     * Image URL returned by the upload server and sent as both imgage_url and imagebig_url; null
     * until an upload succeeds.
     */
    protected String tupian;

    /**
     * Category ids, index-aligned with classs_name so that one spinner position picks both; here
     * each list holds the single entry from the launching intent.
     */
    private List<String> classs = new ArrayList<>();
    private List<String> classs_name = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * classs_str is the selected category id, which submit sends as classes.
     */
    private String classs_str, class_name_str;
    private LoadingDialog dialog;
    /**
     * Raw upload response, written by the upload callback and parsed by indata.
     */
    private String resultString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nes_management_add);
        dialog = new LoadingDialog(this);
        cuser = new SysData().User(this);
        //获取当前时间
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        String str = simpleDateFormat.format(date);
        pushTime.setText(str);

        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        news_title_img_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission();
            }
        });

        // The page expects a category id extra classes and its label title, which give the spinner
        // exactly one choice that is also preselected in classs_str.
        Intent intent = getIntent();
        String str11 = intent.getStringExtra("classes");
        String str22 = intent.getStringExtra("title");
        classs.add(str11);
        classs_name.add(str22);
        classs_str = classs.get(0);
        class_name_str = classs_name.get(0);
        String[] adapterData = classs_name.toArray(new String[classs_name.size()]);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, adapterData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        newsClasss.setAdapter(adapter);
        newsClasss.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes both lists, so they must stay the same length.
                classs_str = classs.get(i);
                class_name_str = classs_name.get(i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    // 提交数据
    private void submit() {
        // photoPath starts as the marker "X" and becomes null whenever a pick returns, so this
        // check passes only once a picked image has a path and its upload has set tupian. The
        // checks run in order, and only the first failing one is reported.
        if (photoPath == null || photoPath.equals("X") || tupian == null) {
            new UnicomAlert(NewsManagementAddActivity.this).show("请上传标题图片");
        } else if (newsTitle.getText().toString().length() < 1) {
            new UnicomAlert(NewsManagementAddActivity.this).show("请填写新闻标题");
        } else if (newsTags.getText().toString().length() < 1) {
            new UnicomAlert(NewsManagementAddActivity.this).show("请填写新闻标签");
        } else if (newsMessage.getText().toString().length() < 1) {
            new UnicomAlert(NewsManagementAddActivity.this).show("请填写新闻内容");
        } else if (newsSource.getText().toString().length() < 1) {
            new UnicomAlert(NewsManagementAddActivity.this).show("请填写新闻来源");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", cuser.getToken());
            map.put("title", newsTitle.getText().toString());
            map.put("keyword", "");
            map.put("news_source", newsSource.getText().toString());
            // tupian is only set after a successful upload and is cleared when a new upload starts.
            map.put("imgage_url", tupian);
            map.put("is_live_pro", "no");
            map.put("spicial_real_line", "app");
            map.put("summary", "");
            map.put("pub_status", "1");
            map.put("classes", classs_str);
            map.put("tags", newsTags.getText().toString());
            map.put("news_htmlcontent", newsMessage.getText().toString());
            // The word count is the body's Java string length, so a four-character body sends "4".
            map.put("number_word", newsMessage.getText().toString().length() + "");
            map.put("btn", "cgBtn");
            map.put("imagebig_url", tupian);
            CommonService service = new CommonService(NewsManagementAddActivity.this) {
                @Override
                public void success(Object response) {
                    new NormalDialog(NewsManagementAddActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            finish();
                        }
                    }).setCanceledOnTouchOutside(false).setTitle("提示：").setContent("提交成功！").setPositiveText("确定").show();
                }
            };
            // Posts the form under the _2_NEWSADD key; on success, a dialog that touching outside
            // cannot dismiss closes the page when confirmed.
            service.linksDataSourcePOST("_2_NEWSADD", map, new HttpResultBaseModel());
        }

    }

    // 上传图片临时
    private String photoPath = "X";

    private void getPermission() {
        // Asks for camera and storage access before picking, and a full grant opens the picker
        // from onPermissionsGranted.
        if (EasyPermissions.hasPermissions(this, permissions))
            goPhotoAlbum();
        else
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
    }

    /**
     * Camera and storage access are both required; the picker opens only when all of them are
     * held.
     */
    private String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 2 marks a gallery pick in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that EasyPermissions can call onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // The granted list may cover only some of the permissions, so all of them are checked
        // again before the picker opens.
        if (EasyPermissions.hasPermissions(this, permissions))
            goPhotoAlbum();

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    /**
     * -1 is the platform's value for a successful result and is compared with resultCode below.
     */
    private int RESULT_OK = -1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cleared first so that a cancelled pick leaves no path, which makes submit ask for an
        // image again even after an earlier upload.
        photoPath = null;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadAndCreate();
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            //打开图集图片一般路径为content://media/external/images/media/34889
            Uri uri = data.getData();
            // Turns the content URI into a file path for the multipart upload and the background
            // preview.
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(NewsManagementAddActivity.this, uri);
            uploadAndCreate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAndCreate() {
        // Cleared so that submit cannot reuse the URL from an earlier upload while this one is
        // pending or after it fails.
        tupian = null;
        dialog.setLoadingText("图上传中...").show();
        // The upload URL joins a base address and a path, both looked up by key in
        // Context.HTTP_URL.
        String url = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_NEWS_UPLOAD");
        Cuser cuser = new SysData().User(NewsManagementAddActivity.this);
        Map<String, String> map = new HashMap<>();
        map.put("token", cuser.getToken());
        // These callbacks may arrive off the main thread, so UI work is handed to runOnUiThread.
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String response) {
                resultString = response;
                indata();
            }

            @Override
            public void failure(String response) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(NewsManagementAddActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }.requestFileParamPOST(url, map, photoPath);

    }

    // 对返回结果进行赋值、判断
    private void indata() {
        // Dismissed before the UI work; the failure callback dismisses it on its own path.
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // The response is parsed twice: first for its status, then as the data model whose
                // message carries the uploaded image URL.
                HttpResultBaseModel httpResultBaseModel = gson.fromJson(resultString, HttpResultBaseModel.class);
                if (httpResultBaseModel.isStatus()) {
                    // Shows the locally picked file, not the server copy, as the image area's
                    // background.
                    H9CViewBG.LoadImgToBackground(NewsManagementAddActivity.this, photoPath, news_title_img_show);
                    HttpResultBaseDataModel httpResultBaseDataModel = gson.fromJson(resultString, HttpResultBaseDataModel.class);
                    tupian = httpResultBaseDataModel.getMessage();
                    // Hides the upload prompt once an image is in place.
                    uploadImgText.setVisibility(View.INVISIBLE);
                } else {
                    // When the upload is rejected, the server's message is shown and tupian stays
                    // null, so submit keeps refusing.
                    new NormalDialog(NewsManagementAddActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent(httpResultBaseModel.getMessage()).setPositiveText("确定").show();
                }
            }
        });
    }
}
