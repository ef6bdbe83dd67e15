/*
 * Provides a form that creates a theme party activity of the type passed in the intent. onCreate
 * reads the type code and display name, then initeView binds the remaining fields and wires two
 * date-time pickers that fill the start and end fields. The push button checks that all five
 * required fields are filled and packs them into a Ctask. linksDataSource then posts that task to
 * the create endpoint behind a loading dialog. On success a confirmation dialog closes the screen,
 * and the list screen that opened it reloads in onActivityResult.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Ctask;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class ThemePartyAddActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.title_str)
    protected TextView tv_title;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    /**
     * Shows the activity type name read-only; it is neither validated nor sent with the request.
     */
    @FindView(id = R.id.editText4)
    protected EditText hdlxmc;
    /**
     * 返回的JSON数据
     */
    protected String resultJsonDataSource;

    protected LoadingDialog dialog;
    private String hdlx;
    private String titleStr;
    /**
     * These five fields have no FindView binding and are bound in initeView, so formVidi and the
     * submit handler work only after initeView has run.
     */
    protected EditText message;
    protected EditText taskaddress;
    protected EditText tasktimeend;
    protected EditText title;
    protected EditText timeBegin;
    @FindView(id = R.id.textView32)
    protected TextView push;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party_add);
        Intent intent=getIntent();
        hdlx=intent.getStringExtra("hdlx");
        titleStr=intent.getStringExtra("title");
        hdlxmc.setText(titleStr);
        hdlxmc.setEnabled(false);
        // Example: a title of "主题党日" shows "主题党日创建" in the header.
        tv_title.setText(titleStr+"创建");
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog=new LoadingDialog(ThemePartyAddActivity.this);
        dialog.setLoadingText("活动创建中...");
        initeView();
    }
    /**
     * True only when title, content, address, start and end each hold at least one character;
     * whitespace counts as filled.
     */
    private boolean formVidi(){
        if(title.getText().length() <1 ||
                message.getText().length() <1 ||
                taskaddress.getText().length()<1 ||
                tasktimeend.getText().length()<1 ||
                timeBegin.getText().length()<1
                ){
            return false;
        }else{
            return true;
        }
    }
    private  void initeView() {
        Calendar selectedDate = Calendar.getInstance();
        // Both pickers use this as the earliest selectable date, with no upper bound, so times
        // before the moment the form opened cannot be picked.
        selectedDate.setTime(new Date());
        /**
         * 结束时间
         */
        //时间选择器
        TimePickerView pvTime = new TimePickerBuilder(ThemePartyAddActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The minute-precision pickers still write a full seconds field, the same text
                // format in both time fields.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                tasktimeend.setText(simpleDateFormat.format(date));
            }
        })
                // 年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(selectedDate,null) //设置选择的日期范围
                .setLabel("年","月","日","时","分","秒")
                .setContentTextSize(16)//设置字体大小
                .setDate(Calendar.getInstance())
                .build();
        /**
         * 开始时间
         */
        //时间选择器
        TimePickerView pvTime2 = new TimePickerBuilder(ThemePartyAddActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                timeBegin.setText(simpleDateFormat.format(date));
            }
        })
                // 年月日时分秒 的显示与否，不设置则默认全部显示
                .setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(selectedDate,null) //设置选择的日期范围
                .setLabel("年","月","日","时","分","秒")
                .setContentTextSize(16)//设置字体大小
                .setDate(Calendar.getInstance())
                .build();
        message = findViewById(R.id.editText34);
        message.findFocus();
        title=findViewById(R.id.editText360);
        timeBegin=findViewById(R.id.editText361);
        tasktimeend=findViewById(R.id.editText36);
        // The picker opens only when the field gains focus, with the soft keyboard hidden first so
        // it does not cover the picker.
        timeBegin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获得焦点时收起软键盘并弹出时间选择器
                if(hasFocus){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pvTime2.show();
                }
            }
        });
        tasktimeend.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 获得焦点时收起软键盘并弹出时间选择器
                if(hasFocus){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pvTime.show();
                }
            }
        });
        taskaddress=findViewById(R.id.editText3);
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(formVidi()){

                    Ctask ctask=new Ctask();
                    // The id is milliseconds concatenated with a random int, which may be
                    // negative; linksDataSource does not put it into the request map.
                    ctask.setId(""+System.currentTimeMillis()+(new Random().nextInt()));
                    ctask.setTitle(title.getText().toString());
                    ctask.setMessage(message.getText().toString());
                    ctask.setAddress(taskaddress.getText().toString());
                    ctask.setTime(timeBegin.getText().toString());
                    ctask.setEndtime(tasktimeend.getText().toString());
                    ctask.setHylx(hdlx);
                    linksDataSource(ctask);
                }else{
                    // Any empty required field stops the submission here, and no request is sent.
                    NormalDialog normalDialog=new NormalDialog(ThemePartyAddActivity.this);
                    normalDialog.setCustomView(NormalDialog.LAYOUT_METERAIL);
                    normalDialog.setTitle("表单校验错误").setContent("必填项不允许为空！").setPositiveText("确定");
                    normalDialog.show();
                }
            }
        });
    }

    /**
     * 提交活动创建请求
     * @param ctask
     */
    public void linksDataSource(Ctask ctask){
        // The loading dialog is dismissed in success() and in failure().
        dialog.show();
        // The token and organization id of the stored user identify the creator; the organization
        // becomes zzid.
        Cuser cuser=new SysData().User(ThemePartyAddActivity.this);
        Map<String,String> map=new HashMap<String,String>();
        map.put("hdmc",ctask.getTitle());
        map.put("token",cuser.getToken());
        map.put("hdlx",hdlx);
        map.put("hddd",ctask.getAddress());
        map.put("kssj",ctask.getTime());
        map.put("jssj",ctask.getEndtime());
        map.put("hdjl",ctask.getMessage());
        map.put("zzid",cuser.getOrginID());
        CommonService commonService = new CommonService(this) {
            @Override
            public void success(Object data) {
                // The local NormalDialog below shadows the field name, so the loading dialog has
                // to be reached through the outer instance.
                ThemePartyAddActivity.this.dialog.dismiss();
                NormalDialog dialog = new NormalDialog(ThemePartyAddActivity.this);
                dialog.setPositiveListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        // Finishing returns to the list screen, whose onActivityResult reloads the
                        // list so the new activity appears.
                        finish();
                    }
                });
                dialog.setCustomView(NormalDialog.LAYOUT_METERAIL);
                dialog.setTitle("温馨提示：").setContent("创建成功").setPositiveText("确定");
                dialog.show();
            }

            @Override
            public void failure() {
                // With no local dialog in this method, the name refers to the activity's loading
                // dialog; on failure the form stays open so the user can retry.
                dialog.dismiss();
            }
        };
        // A fresh HttpResultBaseModel is passed as the response type for this POST, and success
        // only shows the confirmation without reading the result.
        commonService.linksDataSourcePOST("_2_CREATE_ZHUTIDANGRI",map,new HttpResultBaseModel());
    }
}
