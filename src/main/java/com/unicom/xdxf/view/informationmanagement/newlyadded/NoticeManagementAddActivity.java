/*
 * Lets a user create a notice with a title, a validity date, a body and a send flag, then posts it
 * and closes the page on success. onCreate builds a date-only picker that opens when the date
 * field gains focus and writes the chosen day into that field. It also sets up a one-entry
 * category spinner and wires the back and submit buttons. submit checks the text fields and builds
 * the request from the user's token and nickname plus the form values.
 */
package com.unicom.xdxf.view.informationmanagement.newlyadded;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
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

// 通知公告新增页面
public class NoticeManagementAddActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    /**
     * Filled by the time picker, which opens when this field gains focus.
     */
    @FindView(id = R.id.editText11)
    protected EditText pushTime;
    @FindView(id = R.id.editText12)
    protected EditText newsTitle;
    @FindView(id = R.id.editText10)
    protected EditText newsMessage;
    @FindView(id = R.id.spinner5)
    protected Spinner newsClasss;
    /**
     * The tag of its checked button is sent as issend.
     */
    @FindView(id = R.id.ispushgroup)
    protected RadioGroup radioGroup;
    protected Cuser cuser;
    /**
     * Index-aligned category ids and labels; onCreate gives them a single default entry with id
     * "0".
     */
    private List<String> classs = new ArrayList<>();
    private List<String> classs_name = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private String classs_str, class_name_str;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_management_add);
        dialog = new LoadingDialog(this);
        // Logged-in user whose token and nickname go into the notice post.
        cuser = new SysData().User(this);

        //时间选择器
        Calendar selectedDate = Calendar.getInstance();
        // Today's date, used below as the earliest day the picker allows.
        selectedDate.setTime(new Date());
        // The picker shows only the year, month and day columns, starts on the current date, and
        // allows no day before today, since the range starts today and has an open end.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                pushTime.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setRangDate(selectedDate, null)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .build();
        // A focus change rather than a click opens the picker, so tapping the field again while it
        // already has focus does not reopen it; any soft keyboard is hidden first.
        pushTime.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) NoticeManagementAddActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pvTime.show();
                }
            }
        });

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
        // A single default category at position 0, so classs_str starts as "0".
        classs.add("0");
        classs_name.add("默认");
        classs_str = classs.get(0);
        class_name_str = classs_name.get(0);
        String[] adapterData = classs_name.toArray(new String[classs_name.size()]);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, adapterData);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        newsClasss.setAdapter(adapter);
        newsClasss.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Keeps the chosen id and label; submit sends the literal "0" as classification
                // instead of reading these.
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
        // The checks run in order (title, validity date, then body), and only the first empty
        // field is reported.
        if (newsTitle.getText().toString().length() < 1) {
            new UnicomAlert(NoticeManagementAddActivity.this).show("请填写新闻标题");
        } else if (pushTime.getText().toString().length() < 1) {
            new UnicomAlert(NoticeManagementAddActivity.this).show("请选择通知有效期");
        } else if (newsMessage.getText().toString().length() < 1) {
            new UnicomAlert(NoticeManagementAddActivity.this).show("请填写通知内容");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("token", cuser.getToken());
            // The publisher is the logged-in user's nickname.
            map.put("publicer", cuser.getNickName());
            map.put("classification", "0");
            // ID and to_org are sent empty, and type is fixed to notice.
            map.put("ID", "");
            map.put("pub_title", newsTitle.getText().toString());
            map.put("pub_stopdatetime", pushTime.getText().toString());
            map.put("type", "notice");
            map.put("pub_content", newsMessage.getText().toString());
            map.put("to_org", "");
            // The checked radio button's tag becomes issend, so on submit the group needs a
            // checked button that carries a tag.
            map.put("issend", ((RadioButton)findViewById(radioGroup.getCheckedRadioButtonId())).getTag().toString());
            CommonService service = new CommonService(NoticeManagementAddActivity.this) {
                @Override
                public void success(Object response) {
                    new NormalDialog(NoticeManagementAddActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            finish();
                        }
                    }).setCanceledOnTouchOutside(false).setTitle("提示：").setContent("保存成功！").setPositiveText("确定").show();
                }
            };
            // Posts under the _2_TONGZHIGONGGAOADD key; on success, a confirm-only dialog closes
            // the page.
            service.linksDataSourcePOST("_2_TONGZHIGONGGAOADD", map, new HttpResultBaseModel());
        }

    }
}
