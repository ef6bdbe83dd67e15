/*
 * Edits an existing community activity. On opening it shows a loading dialog and runs three
 * requests in a chain: activity categories fill the spinner, post categories build rows of
 * checkboxes, and the activity's details (looked up by the "hdid" intent extra) fill the form. A
 * picked album image is uploaded at once against the same id, and a successful upload sets taskid,
 * which validation requires before the form can be sent. Publish and save both go through
 * verification, which joins the checked post ids and posts the form with state 1 or 0. Fields such
 * as hdlxid, gwlxStr, taskid and the checkbox list are shared state that callbacks fill in and
 * later steps read.
 */
package com.unicom.xdxf.view.communitywork.edit;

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
import com.unicom.xdxf.model.ActivityDetailsModel;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.JobCategory;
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
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

public class CommunityActivityManageEditActivity extends XuDuXianFengActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Both permissions must be held before the album opens; getPermission and onPermissionsGranted
     * each check the whole array.
     */
    private String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private EditText activity_title;
    private EditText activity_jifen;
    private EditText activity_begin_time;
    private EditText activity_end_time;
    private EditText activity_address;
    private EditText activity_user_count;
    private Spinner activity_type;
    private LinearLayout activity_gw_ll;
    private ImageView upload_activity_image;
    private TextView push_activity;
    private TextView save_activity;
    private Button upload_activity_image_btn;
    private ArrayAdapter<String> adapter;
    /**
     * Index 0 holds the "全部" (all) box and each later entry is one post-category box whose tag is
     * the category id; the list stays null until the post-category response arrives.
     */
    private List<CheckBox> gwLeixingCheckable;
    /**
     * Holds -1, the value Android uses for a successful activity result; onActivityResult compares
     * result codes against it.
     */
    private int RESULT_OK = -1;
    /**
     * Local file path of the picked image; onActivityResult resets it each time, the upload sends
     * it as the file, and Glide shows it once the upload succeeds.
     */
    private String photoPath;
    /**
     * Receives the data string of a successful upload response.
     */
    private String jishiPhotoPath;
    private LoadingDialog dialog;
    /**
     * Id of the chosen activity category, sent as "hdlx"; it is set from the first category on
     * load and again on each spinner selection.
     */
    private String hdlxid;
    private String hdlxmc;
    /**
     * Comma-joined ids of the checked post categories without a trailing comma, for example "3,7";
     * built by verification and sent as "gwid".
     */
    private String gwlxStr;
    private String uuid;
    /**
     * Kept in the same order as the spinner items, so a spinner position indexes straight into
     * this list.
     */
    private List<ActivityCategory.DataBean> dictionaries_hdlx;
    /**
     * Raw JSON from the image upload, handed from the upload callback to indata.
     */
    private String resultString;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    /**
     * "X" marks that no image has been uploaded yet; verification refuses to submit while it
     * equals "X" in any case, and a successful upload sets it to the activity id.
     */
    private String taskid = "X";
    /**
     * Appended to the message shown when the details request returns no records.
     */
    private String resultJsonDataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage_from);
        // Tapping the left menu closes the screen without saving.
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommunityActivityManageEditActivity.this.finish();
            }
        });
        initView();
    }

    private void initView() {
        // One dialog is shared by every loading step; it is shown here and dismissed when the post
        // categories arrive.
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("加载中...");
        dialog.show();
        // The edited activity's id serves as both the image-upload id and the activity id on
        // submit, so saving updates that activity and links the uploaded picture to it.
        uuid = getIntent().getStringExtra("hdid");
        activity_title = findViewById(R.id.editText360);

        activity_type = findViewById(R.id.spinner);
        //选择活动类别
        activity_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                hdlxid = "" + dictionaries_hdlx.get(position).getId();
                activity_jifen.setText("" + dictionaries_hdlx.get(position).getJf());
                activity_jifen.setEnabled(false);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //选择时间控件
        TimePickerView pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Formats as year/month/day hour:minute with no seconds, which matches the hidden
                // seconds column.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                activity_end_time.setText(format.format(date));
            }
        })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .setTitleText("选择活动结束时间")
                .build();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                activity_begin_time.setText(format.format(date));
                // Opening the end picker right after a start time is picked walks the user through
                // both times in one pass.
                pvTime2.show();
            }
        })//年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .setTitleText("选择活动开始时间")
                .build();

        activity_jifen = findViewById(R.id.editText3);
        activity_begin_time = findViewById(R.id.editText361);
        // The field reacts to focus rather than to clicks: it hides the soft keyboard and opens
        // the picker, so the time comes from the picker instead of typing.
        activity_begin_time.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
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
                    InputMethodManager imm = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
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
        // The upload button goes through the permission check before the album opens.
        upload_activity_image_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission();
            }
        });
        upload_activity_image = findViewById(R.id.uploadimage);

        push_activity = findViewById(R.id.textView30);
        push_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Publish and save run the same validation; only the state passed on differs.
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

        // Starts the request chain: categories, then posts, then details.
        selectActivityTypes();
    }

    /**
     * Builds the post-id string first, then checks the fields in order and shows only the first
     * failing message. For example, boxes tagged 3 and 7 give "3,7,", which passes, and none
     * checked gives "", which fails. The "全部" box is skipped by its label.
     */
    private void verification(String stateType) {
        StringBuffer stringBuffer = new StringBuffer();
        for (CheckBox checkBox : gwLeixingCheckable) {
            if (!checkBox.getText().toString().equals("全部") && checkBox.isChecked()) {
                stringBuffer.append(checkBox.getTag());
                stringBuffer.append(",");
            }
        }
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
            // Drops the trailing comma, so "3,7," becomes "3,7".
            gwlxStr = stringBuffer.substring(0, stringBuffer.lastIndexOf(","));
            //全项目校验通过，提交活动
            linkDataSource(stateType);
        }
    }

    /**
     * 数据提交接口
     */
    private void linkDataSource(String stateType) {
        // Reuses the shared dialog with a new message; the success callback dismisses it.
        dialog.setLoadingText("活动创建中...");
        dialog.show();
        Map<String, String> stringStringMap = new HashMap<>();
        stringStringMap.put("token", new SysData().User(this).getToken());
        // The activity id from the intent, so the server applies the form to that activity.
        stringStringMap.put("id", uuid.toString());
        stringStringMap.put("hdbt", activity_title.getText().toString().trim());
        stringStringMap.put("hdlx", hdlxid);
        stringStringMap.put("starttime", activity_begin_time.getText().toString().trim());
        stringStringMap.put("endtime", activity_end_time.getText().toString().trim());
        stringStringMap.put("hddd", activity_address.getText().toString().trim());
        stringStringMap.put("rwrs", activity_user_count.getText().toString().trim());
        // The count of people already taken is always sent as "0".
        stringStringMap.put("rwylrs", "0");
        stringStringMap.put("gwid", gwlxStr);
        // "PUSH" in any case maps to state "1"; any other type, such as "SAVE", maps to "0".
        stringStringMap.put("hdzt", stateType.toUpperCase().equals("PUSH") ? "1" : "0");
        new CommonService(this) {
            @Override
            public void success(Object obj) {
                // Both the success and the error dialog close the screen when OK is pressed, and
                // neither can be dismissed by touching outside it.
                HttpResultBaseDataModel data = (HttpResultBaseDataModel) obj;
                dialog.dismiss();
                if (data.isStatus()) {
                    new NormalDialog(CommunityActivityManageEditActivity.this).
                            setCustomView(NormalDialog.LAYOUT_METERAIL).
                            setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    CommunityActivityManageEditActivity.this.finish();
                                }
                            }).
                            setCanceledOnTouchOutside(false).
                            setTitle("提示").
                            setContent("创建成功").
                            setPositiveText("OK！").
                            show();
                } else {
                    new NormalDialog(CommunityActivityManageEditActivity.this).
                            setCustomView(NormalDialog.LAYOUT_METERAIL).
                            setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    CommunityActivityManageEditActivity.this.finish();
                                }
                            }).
                            setCanceledOnTouchOutside(false).
                            setTitle("错误").
                            setContent(data.getMessage()).
                            setPositiveText("确定").
                            show();
                }
            }
        }.linksDataSourcePOST("_2_SQFW_CHUANGJIANHUODONG", stringStringMap, new HttpResultBaseDataModel());
    }

    /**
     * 活动类别拉取
     */
    private void selectActivityTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("token", new SysData().User(this).getToken());
        // The "_" timestamp changes the query on every call, so a cached response is not reused.
        params.put("_", "" + System.currentTimeMillis());
        new CommonService(this) {
            @Override
            public void success(Object obj) {
                ActivityCategory data = (ActivityCategory) obj;
                List<String> hdlxStrings = new ArrayList<>();
                dictionaries_hdlx = new ArrayList<>();
                // Builds two lists in step, the records and their display names, so spinner
                // positions line up with dictionaries_hdlx.
                for (ActivityCategory.DataBean dataBean : data.getData()) {
                    dictionaries_hdlx.add(dataBean);
                    hdlxStrings.add(dataBean.getFwxmmc());
                }
                // The spinner shows the first item at the start, so its id and points are applied
                // here; the check skips this when the server returns no categories.
                if (!hdlxStrings.isEmpty()) {
                    hdlxid = "" + data.getData().get(0).getId();
                    activity_jifen.setText("" + data.getData().get(0).getJf());
                    activity_jifen.setEnabled(false);
                }
                String[] items = hdlxStrings.toArray(new String[hdlxStrings.size()]);
                adapter = new ArrayAdapter<String>(CommunityActivityManageEditActivity.this, android.R.layout.simple_spinner_item, items);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity_type.setAdapter(adapter);
                dialog.setLoadingText("加载岗位劣类别...");
                // Post categories load only after the spinner adapter exists, because the details
                // step later looks up the category in that adapter.
                selectGangWeiTypes();
            }
        }.linksDataSource("_2_SQFW_CHAXUNHUODONGLEIBIE", params, new ActivityCategory());
    }

    private void selectGangWeiTypes() {
        Map<String, String> params = new HashMap<>();
        params.put("token", new SysData().User(this).getToken());
        params.put("_", "" + System.currentTimeMillis());
        new CommonService(this) {
            @Override
            public void success(Object obj) {
                // Ends the loading dialog that initView opened.
                dialog.dismiss();
                JobCategory data = (JobCategory) obj;
                gwLeixingCheckable = new ArrayList<>();
                // The "全部" box checks or clears every box in the list. Boxes that already match
                // are skipped, and the all box itself is one of them.
                CheckBox allCheckable = new CheckBox(CommunityActivityManageEditActivity.this);
                allCheckable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            for (CheckBox checkBox : gwLeixingCheckable) {
                                if (!checkBox.isChecked()) {
                                    checkBox.setChecked(true);
                                }
                            }
                        } else {
                            for (CheckBox checkBox : gwLeixingCheckable) {
                                if (checkBox.isChecked()) {
                                    checkBox.setChecked(false);
                                }
                            }
                        }
                    }
                });
                allCheckable.setText("全部");
                gwLeixingCheckable.add(allCheckable);
                // With no post categories a placeholder text is shown and the all box is left out
                // of the layout, though it stays in the list.
                if (data.getData().isEmpty()) {
                    TextView textView = new TextView(CommunityActivityManageEditActivity.this);
                    textView.setText("暂无岗位信息");
                    activity_gw_ll.addView(textView);
                } else {
                    activity_gw_ll.addView(allCheckable);
                }
                // 每行最多放三个岗位复选框
                for (int i = 0; i < data.getData().size(); ) {
                    LinearLayout linearLayout = new LinearLayout(CommunityActivityManageEditActivity.this);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    for (int i2 = 0; i2 < 3; i2++) {
                        if (i < data.getData().size()) {
                            JobCategory.DataBean dataBean = data.getData().get(i);
                            CheckBox checkBox = new CheckBox(CommunityActivityManageEditActivity.this);
                            checkBox.setText(dataBean.getGwmc());
                            checkBox.setTag("" + dataBean.getId());
                            linearLayout.addView(checkBox);
                            gwLeixingCheckable.add(checkBox);
                            i++;
                        } else {
                            break;
                        }
                    }
                    activity_gw_ll.addView(linearLayout);
                }
                // Details are requested only after the checkboxes exist, so the prefill can tick
                // the activity's posts.
                linksDataSourceXiangQing();
            }
        }.linksDataSource("_2_SQFW_CHAXUNGANGWEILEIBIE", params, new JobCategory());
    }

    private void getPermission() {
        // When both permissions are held the album opens directly; otherwise it requests them with
        // code 1, and the result comes back through onPermissionsGranted or onPermissionsDenied.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goPhotoAlbum();
        } else {
            EasyPermissions.requestPermissions(this, "需要获取您的相册、照相使用权限", 1, permissions);
        }
    }

    private void goPhotoAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");//相片类型
        // Request code 2 marks the album pick in onActivityResult.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    /**
     * 权限申请成功
     * @param requestCode
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Toast.makeText(this, "相关权限获取成功", Toast.LENGTH_SHORT).show();
        // Opens the album only once every requested permission is held.
        if (EasyPermissions.hasPermissions(this, permissions)) {
            goPhotoAlbum();
        }
    }

    /**
     * 权限申请失败
     * @param requestCode
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Toast.makeText(this, "请同意相关权限，否则功能无法使用", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resetting first means a result that fails or does not match never reuses an earlier
        // path; on the code-1 branch the upload runs with a null path.
        photoPath = null;
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                uploadAndCreate();
            }
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                // Turns the picked content Uri into a file path for the upload and for Glide.
                photoPath = H9CgetPhotoFromPhotoAlbum.getRealPathFromUri(this, data.getData());
                uploadAndCreate();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void uploadAndCreate() {
        dialog.setLoadingText("图上传中...");
        dialog.show();
        // The upload address joins the base "APP_URL_2" entry with the upload endpoint entry.
        String httpUrl = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_SQFW_CHUANGJIANHUODONG_SHANGCHUANTUPIAN");
        String token = new SysData().User(this).getToken();
        Map<String, String> fileParams = new HashMap<>();
        fileParams.put("token", token);
        // The image is sent with the activity id, linking it to the activity being edited.
        fileParams.put("id", uuid.toString());
        XueDuXianFengHttpUtils xueDuXianFengHttpUtils = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String jsonData) {
                // indata moves the UI work onto the UI thread, and failure does the same for its
                // toast.
                resultString = jsonData;
                indata();
            }

            @Override
            public void failure(final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        Toast.makeText(CommunityActivityManageEditActivity.this, "图片上传失败 " + error, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        };
        xueDuXianFengHttpUtils.requestFileParamPOST(httpUrl, fileParams, photoPath);
    }

    private void indata() {
        dialog.dismiss();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // The response is parsed twice: once as the base model for status and message, and
                // once as the data model to read the returned data string.
                HttpResultBaseModel data = gson.fromJson(resultString, HttpResultBaseModel.class);
                if (data.isStatus()) {
                    Glide.with(CommunityActivityManageEditActivity.this).load(photoPath).into(upload_activity_image);
                    HttpResultBaseDataModel model = gson.fromJson(resultString, HttpResultBaseDataModel.class);
                    // Setting taskid clears the "please upload an image" check in verification.
                    taskid = uuid.toString();
                    jishiPhotoPath = model.getData();
                } else {
                    new NormalDialog(CommunityActivityManageEditActivity.this).
                            setCustomView(NormalDialog.LAYOUT_METERAIL).
                            setTitle("错误").
                            setContent(data.getMessage()).
                            setPositiveText("确定").
                            show();
                }
            }
        });
    }

    /**
     * 修改时请求详情接口
     */
    protected void linksDataSourceXiangQing() {
        Map<String, String> params = new HashMap<>();
        params.put("token", new SysData().User(this).getToken());
        // The same intent extra that supplies uuid, so the form shows the activity that saving
        // will update.
        params.put("hdid", getIntent().getStringExtra("hdid"));
        new CommonService(this) {
            @Override
            public void success(Object obj) {
                ActivityDetailsModel detailsModel = (ActivityDetailsModel) obj;
                List<ActivityDetailsModel.DataBean> data = detailsModel.getData();
                // An empty detail list shows a dialog whose OK button closes the screen.
                if (data.isEmpty()) {
                    new NormalDialog(CommunityActivityManageEditActivity.this).
                            setCustomView(NormalDialog.LAYOUT_METERAIL).
                            setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    CommunityActivityManageEditActivity.this.finish();
                                }
                            }).
                            setCanceledOnTouchOutside(false).
                            setTitle("提示").
                            setContent("无详情数据，请联系管理员 代码" + resultJsonDataSource).
                            setPositiveText("确定").
                            show();
                } else {
                    ActivityDetailsModel.DataBean dataBean = data.get(0);
                    activity_title.setText(dataBean.getHdbt());
                    // Finds the spinner position by matching the category name against the adapter
                    // items; ArrayAdapter.getPosition returns -1 when no item matches.
                    int position = adapter.getPosition(dataBean.getFwxmmc());
                    activity_type.setSelection(position);
                    activity_jifen.setText("" + dataBean.getJf());
                    // Times are turned from millisecond timestamps into yyyy/MM/dd HH:mm:ss, which
                    // has seconds, unlike the picker's format.
                    activity_begin_time.setText(stampToDate("" + dataBean.getStarttime()));
                    activity_end_time.setText(stampToDate("" + dataBean.getEndtime()));
                    activity_address.setText(dataBean.getHddd());
                    activity_user_count.setText("" + dataBean.getRwrs());
                    upload_activity_image = findViewById(R.id.uploadimage);
                    // A missing image URL shows the default news icon.
                    if (dataBean.getHdImgUrl() == null) {
                        upload_activity_image.setBackgroundResource(R.mipmap.common_icon_news_default);
                    } else {
                        // The upper-case copy is used only to check the extension; the load below
                        // uses the original case. For example "a/b.png" matches ".PNG", and
                        // "a/b.png" is what gets loaded.
                        String imgUrl = Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdImgUrl().toUpperCase();

                        // The test uses contains rather than a suffix check, so an extension
                        // anywhere in the URL passes; any other URL falls back to the default
                        // icon.
                        if (imgUrl.contains(".JPG") || imgUrl.contains(".JPEG") || imgUrl.contains(".PNG") || imgUrl.contains(".GIF")) {
                            H9CViewBG.LoadImgToBackground(CommunityActivityManageEditActivity.this, Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdImgUrl(), upload_activity_image);
                        } else {
                            upload_activity_image.setBackgroundResource(R.mipmap.common_icon_news_default);
                        }
                    }

                    // A box is ticked when its label appears anywhere inside the activity's
                    // post-name string, so the match works by substring and not by id.
                    for (CheckBox checkBox : gwLeixingCheckable) {
                        if (dataBean.getGwname().contains(checkBox.getText().toString())) {
                            checkBox.setChecked(true);
                        }
                    }
                }
            }
        }.linksDataSource("_2_SQFW_RENWUXIANGQING", params, new ActivityDetailsModel());
    }


    //将时间戳转为日期字符串，失败时原样返回
    private String stampToDate(String s) {
        String res;
        try {
            // Reads the string as milliseconds since the epoch and formats it in the device's
            // default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // A string that is not a number, such as "abc" or the text "null" that the callers
            // make from a null value, throws here and is returned unchanged by the catch.
            Long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            // Only a real null input becomes an empty string; any other unparsable input is
            // returned as given.
            if (s == null) {
                s = "";
            }
            res = s;
        }
        return res;
    }
}
