/*
 * Drives a form for creating a community activity. On open it loads activity categories and then
 * post categories from the server, and uses them to fill a spinner and a checkbox list. The user
 * picks start and end times, enters the details and uploads one image from the album. The image
 * upload and the final create request both send the same random id, which is generated when the
 * form is built. The form will not submit until an upload has succeeded, and permissions are
 * requested through EasyPermissions before the album opens.
 */
package com.unicom.xdxf.view.communitywork.from;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ActivityCategory;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.JobCategory;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.urils.H9CgetPhotoFromPhotoAlbum;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 社区活动填报表单
 */
public class CommunityActivityManageFromActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Unlike the other views, this one is bound through the FindView annotation, not findViewById.
     * onCreate uses it right after setContentView, so it must already be filled by then.
     */
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu; // 左侧

    private EditText activity_title; // 标题
    private Spinner activity_type; // 类别
    private EditText activity_jifen; // 积分
    private EditText activity_begin_time; // 开始时间
    private EditText activity_end_time; // 结束时间
    private EditText activity_address; // 地址
    private EditText activity_user_count; // 所需人员
    private LinearLayout activity_gw_ll; // 岗位种类
    private Button upload_activity_image_btn; // 上传按钮
    private ImageView upload_activity_image; // 上传图片
    private TextView push_activity; // 发布
    private TextView save_activity; // 保存

    /**
     * Both permissions are checked together, and the album opens only when every entry is granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Holds the platform's success code, -1, which onActivityResult compares against resultCode.
     */
    private int RESULT_OK = -1;
    private String photoPath; // 相册选择上传后获取的图片路径
    /**
     * Raw JSON body of the last image upload. The upload callback writes it and indata parses it
     * later.
     */
    private String resultString;
    /**
     * One loading dialog is shared by the startup loads, the image upload and the create request.
     * Each step changes its text and shows or dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Generated once each time the form is built. It is sent as id with the image upload and again
     * with the create request.
     */
    private UUID uuid;
    /**
     * Stays "X" until an image upload returns a success status, and then becomes the uuid string.
     * verification refuses to submit while it is still "X".
     */
    private String taskid = "X";
    /**
     * Id of the selected activity category, as a string. It is set to the first category when the
     * list loads and updated on every spinner selection.
     */
    private String hdlxid;

    /**
     * Category records in the same order as the spinner entries, so a spinner position indexes
     * straight into this list.
     */
    private List<ActivityCategory.DataBean> dictionaries_hdlx;

    private String hdlxmc;
    /**
     * Index 0 is the "全部" checkbox, followed by one checkbox per post category, each tagged with
     * that category's id.
     */
    private List<CheckBox> gwLeixingCheckable;
    /**
     * Comma-joined ids of the checked post categories. verification builds it and linkDataSource
     * sends it as gwid.
     */
    private String gwlxStr;

    private String resultJsonDataSource;

    /**
     * Value of the data field from a successful image upload response.
     */
    private String jishiPhotoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage_from);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // The dialog shown here stays up through both category loads. It is dismissed only when
        // selectGangWeiTypes gets its result.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("加载中...");
        dialog.show();

        // A new random id each time the form is built, so each opening of the form uses its own
        // id.
        uuid = UUID.randomUUID();

        activity_title = findViewById(R.id.editText360);

        activity_type = findViewById(R.id.spinner);
        // Picking a category copies its points into the points field and locks the field, so the
        // points always come from the category. This relies on dictionaries_hdlx being in the same
        // order as the adapter entries.
        activity_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hdlxid = dictionaries_hdlx.get(position).getId() + "";
                activity_jifen.setText(dictionaries_hdlx.get(position).getJf() + "");
                activity_jifen.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // The end-time picker is built first because the start picker's callback opens it, and an
        // anonymous class can only use a local that is declared before it.
        TimePickerView pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Seconds are turned off in setType, and the pattern uses a 24-hour clock to the
                // minute. For example, a pick of 2:05 in the afternoon is written with "14:05" as
                // its time part.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                activity_end_time.setText(simpleDateFormat.format(date));
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .setTitleText("选择活动结束时间")
                .build();

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                activity_begin_time.setText(simpleDateFormat.format(date));
                // After a start time is chosen the end picker opens at once, so one pass through
                // the start field fills both times.
                pvTime2.show();
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .setTitleText("选择活动开始时间")
                .build();

        activity_jifen = findViewById(R.id.editText3);
        activity_begin_time = findViewById(R.id.editText361);
        // Gaining focus, not a click, opens the picker. The soft keyboard is hidden first so that
        // only the picker is shown.
        activity_begin_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    pvTime.show();
                }
            }
        });

        activity_end_time = findViewById(R.id.editText36);
        activity_end_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    pvTime2.show();
                }
            }
        });

        activity_address = findViewById(R.id.editText34);
        activity_user_count = findViewById(R.id.editText341);
        activity_gw_ll = findViewById(R.id.gangweiliebiell);
        upload_activity_image_btn = findViewById(R.id.uploadbtn);
        upload_activity_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the permission check. The album then opens either at once or later
                // from onPermissionsGranted.
                getPermission();
            }
        });
        upload_activity_image = findViewById(R.id.uploadimage);
        push_activity = findViewById(R.id.textView30);
        push_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "PUSH" and "SAVE" take the same validation path. Only the status value set in
                // linkDataSource differs.
                verification("PUSH");
            }
        });
        save_activity = findViewById(R.id.textView31);
        save_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verification("SAVE");
            }
        });

        selectActivityTypes();
    }

    //activity_verification
    private void verification(String btnType) {
        // Collects the tag of each checked post checkbox, each followed by a comma. "全部" is
        // skipped by its label, so its own state never adds an id.
        StringBuffer stringBuffer = new StringBuffer();

        for (CheckBox checkBox : gwLeixingCheckable) {
            if (checkBox.getText().toString().equals("全部")) {
                continue;
            }
            if (checkBox.isChecked()) {
                stringBuffer.append(checkBox.getTag()).append(",");
            }
        }
        // The checks run in order and only the first failure is shown. For example, an empty title
        // hides every later message.
        if (activity_title.getText().toString().trim().length() < 1) {
            new UnicomAlert(this).show("请输入活动标题");
        } else if (activity_begin_time.getText().toString().trim().length() < 1) {
            new UnicomAlert(this).show("请选择活动开始时间");
        } else if (activity_end_time.getText().toString().trim().length() < 1) {
            new UnicomAlert(this).show("请选择活动结束时间");
        } else if (activity_address.getText().toString().trim().length() < 1) {
            new UnicomAlert(this).show("请输入活动地址");
        } else if (activity_user_count.getText().toString().trim().length() < 1) {
            new UnicomAlert(this).show("请输入任务人数");
        } else if (stringBuffer.toString().length() < 2) {
            new UnicomAlert(this).show("请选择岗位类别");
        } else if (taskid.toUpperCase().equals("X")) {
            new UnicomAlert(this).show("请上传活动图片");
        } else {
            // Drops the final comma, so "3,5," becomes "3,5".
            gwlxStr = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
            linkDataSource(btnType);
        }


    }

    /**
     * Posts the form as string fields. Text values are trimmed here just as verification trimmed
     * them.
     */
    private void linkDataSource(String btnType) {
        dialog.setLoadingText("活动创建中...");
        dialog.show();
        Map<String, String> map = new HashMap<>();
        SysData sysData = new SysData();
        // Each request reads the token from the stored user again.
        map.put("token", sysData.User(this).getToken());
        map.put("id", uuid.toString());
        map.put("hdbt", activity_title.getText().toString().trim());
        map.put("hdlx", hdlxid);
        map.put("starttime", activity_begin_time.getText().toString().trim());
        map.put("endtime", activity_end_time.getText().toString().trim());
        map.put("hddd", activity_address.getText().toString().trim());
        map.put("rwrs", activity_user_count.getText().toString().trim());
        // rwylrs is always sent as "0" from this form.
        map.put("rwylrs", "0");
        map.put("gwid", gwlxStr);
        // "PUSH", in any letter case, maps to status "1". Anything else, such as "SAVE", maps to
        // "0".
        map.put("hdzt", btnType.toUpperCase().equals("PUSH") ? "1" : "0");

        new CommonService(this) {
            @Override
            public void success(Object data) {
                HttpResultBaseDataModel baseDataModel = (HttpResultBaseDataModel) data;
                dialog.dismiss();
                // Both outcomes show a dialog that an outside tap cannot dismiss and whose button
                // closes the form. A failed create therefore also leaves the screen.
                if (baseDataModel.isStatus()) {
                    new NormalDialog(CommunityActivityManageFromActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setTitle("提示")
                            .setContent("创建成功")
                            .setPositiveText("OK！")
                            .show();
                } else {
                    new NormalDialog(CommunityActivityManageFromActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    finish();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setTitle("错误")
                            .setContent(baseDataModel.getMessage())
                            .setPositiveText("确定")
                            .show();
                }
            }
        }.linksDataSourcePOST("_2_SQFW_CHUANGJIANHUODONG", map, new HttpResultBaseDataModel());
    }

    /**
     * 查找活动类别
     */
    private void selectActivityTypes() {
        // Query map. The "_" entry holds the current time in milliseconds, so each call carries a
        // distinct value.
        Map map = new HashMap();
        SysData sysData = new SysData();
        map.put("token", sysData.User(this).getToken());
        map.put("_", System.currentTimeMillis() + "");

        new CommonService(this) {
            @Override
            public void success(Object data) {
                ActivityCategory category = (ActivityCategory) data;
                List<String> hdlxmc = new ArrayList<>();
                // Rebuilt from the response in the same loop as the spinner labels, so list
                // positions match the spinner entries.
                dictionaries_hdlx = new ArrayList<>();
                for (ActivityCategory.DataBean dataBean : category.getData()) {
                    dictionaries_hdlx.add(dataBean);
                    hdlxmc.add(dataBean.getFwxmmc());
                }
                // When at least one category exists, the first one's id and points are set here,
                // matching the spinner's starting position of 0.
                if (!hdlxmc.isEmpty()) {
                    hdlxid = category.getData().get(0).getId() + "";
                    activity_jifen.setText(category.getData().get(0).getJf() + "");
                    activity_jifen.setEnabled(false);
                }

                String[] mItems = hdlxmc.toArray(new String[hdlxmc.size()]);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(CommunityActivityManageFromActivity.this, android.R.layout.simple_spinner_item, mItems);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity_type.setAdapter(adapter);
                // The loading dialog stays open and the post categories load next, so the two
                // requests always run one after the other.
                dialog.setLoadingText("加载岗位劣类别...");
                selectGangWeiTypes();

            }
        }.linksDataSource("_2_SQFW_CHAXUNHUODONGLEIBIE", map, new ActivityCategory());
    }

    /**
     * 查找岗位类别
     */
    private void selectGangWeiTypes() {
        Map map = new HashMap();
        SysData sysData = new SysData();
        map.put("token", sysData.User(this).getToken());
        map.put("_", System.currentTimeMillis() + "");

        new CommonService(this) {
            @Override
            public void success(Object data) {
                // This is the last step of the startup chain, so the loading dialog is closed
                // here.
                dialog.dismiss();
                JobCategory jobCategory = (JobCategory) data;

                gwLeixingCheckable = new ArrayList<>();
                CheckBox quanbur = new CheckBox(CommunityActivityManageFromActivity.this);
                // Checking "全部" checks every box in the list, and unchecking it clears them all.
                // The loops touch only boxes whose state differs. The "全部" box is itself in the
                // list but is already in the target state, so it is skipped.
                quanbur.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            for (CheckBox checkbox : gwLeixingCheckable) {
                                if (!checkbox.isChecked()) {
                                    checkbox.setChecked(true);
                                }
                            }
                        } else {
                            for (CheckBox checkbox : gwLeixingCheckable) {
                                if (checkbox.isChecked()) {
                                    checkbox.setChecked(false);
                                }
                            }
                        }
                    }
                });
                quanbur.setText("全部");

                // Added to the list even when there are no post categories, so index 0 is always
                // this box.
                gwLeixingCheckable.add(quanbur);

                // With no categories, a placeholder text takes the place of the "全部" box in the
                // layout. No checkbox is then selectable, so validation stops at the post category
                // check.
                if (jobCategory.getData().isEmpty()) {
                    TextView textView = new TextView(CommunityActivityManageFromActivity.this);
                    textView.setText("暂无岗位信息");
                    activity_gw_ll.addView(textView);
                } else {
                    activity_gw_ll.addView(quanbur);
                }


                for (int i = 0; i < jobCategory.getData().size(); i++) {
                    // Each checkbox is wrapped in its own horizontal row before being added to the
                    // container.
                    LinearLayout linearLayout = new LinearLayout(CommunityActivityManageFromActivity.this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    JobCategory.DataBean dataBean = jobCategory.getData().get(i);
                    CheckBox checkBox = new CheckBox(CommunityActivityManageFromActivity.this);
                    checkBox.setText(dataBean.getGwmc());
                    // The tag holds the id as a string, and verification reads it back with
                    // getTag.
                    checkBox.setTag(dataBean.getId() + "");
                    linearLayout.addView(checkBox);

                    gwLeixingCheckable.add(checkBox);

                    activity_gw_ll.addView(linearLayout);
                }


            }
        }.linksDataSource("_2_SQFW_CHAXUNGANGWEILEIBIE", map, new JobCategory());
    }


    private void getPermission() {
        // Album access needs both camera and storage permissions. Once they are granted,
        // onPermissionsGranted opens the album.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            //已经打开权限
            goPhotoAlbum();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }


    /**
     * Opens the system picker for any image type. Request code 2 routes its result to the album
     * branch of onActivityResult.
     */
    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * 同意授权
     *
     * @param requestCode 请求码
     * @param perms       同意的权限数组
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Rechecks the full set because the callback can report only part of the requested
        // permissions. The album opens only when both are held.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goPhotoAlbum();
        }
    }

    /**
     * 拒绝授权
     *
     * @param requestCode 请求码
     * @param perms       拒绝的权限数组
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // photoPath is reset on every result, so a cancelled pick leaves it null.
        photoPath = null;
        if (requestCode == 1 && resultCode == RESULT_OK) {
            uploadAndCreate();
        } else if (requestCode == 2 && resultCode == RESULT_OK) { // 回调相册
            // Converts the content Uri returned by the picker into a file path for the file
            // upload.
            photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
            uploadAndCreate();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAndCreate() {
        dialog.setLoadingText("图上传中...");
        dialog.show();
        // The full URL is the base address plus the endpoint path, both looked up in
        // Context.HTTP_URL.
        String uri = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_SQFW_CHUANGJIANHUODONG_SHANGCHUANTUPIAN");
        SysData sysData = new SysData();
        String token = sysData.User(this).getToken();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        map.put("id", uuid.toString());

        // resposer stores the raw body and hands off to indata. failure posts its error dialog
        // through runOnUiThread.
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String result) {
                resultString = result;
                indata();
            }

            @Override
            public void failure(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        new NormalDialog(CommunityActivityManageFromActivity.this)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(msg)
                                .setPositiveText("确定")
                                .show();
                    }
                });
            }
        }.requestFileParamPOST(uri, map, photoPath);
    }

    /**
     * The body is parsed twice: once for the status and message, and again to read data as a
     * string.
     */
    private void indata() {
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                HttpResultBaseModel httpResult = gson.fromJson(resultString, HttpResultBaseModel.class);
                // Only on success is the preview loaded, taskid set to the uuid and the returned
                // data kept. Setting taskid unlocks submission. A failure leaves taskid as it was,
                // so an earlier successful upload still counts.
                if (httpResult.isStatus()) {
                    Glide.with(CommunityActivityManageFromActivity.this).load(photoPath).into(upload_activity_image);
                    Gson gson1 = new Gson();
                    HttpResultBaseDataModel dataModel = gson1.fromJson(resultString, HttpResultBaseDataModel.class);
                    taskid = uuid.toString();
                    jishiPhotoPath = dataModel.getData();
                } else {
                    new NormalDialog(CommunityActivityManageFromActivity.this)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误")
                            .setContent(httpResult.getMessage())
                            .setPositiveText("确定")
                            .show();
                }

            }
        });
    }
}
