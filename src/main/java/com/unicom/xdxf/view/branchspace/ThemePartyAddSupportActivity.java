/*
 * Screen for creating a meeting activity: it loads the activity types for the current user's
 * token, shows the allowed ones in a spinner, and collects a title, notes, address and start and
 * end times. Two time pickers fill the time fields when those fields gain focus. Submitting checks
 * that all five text fields are filled, builds a Ctask from them and posts it with
 * linksDataSource. The selected type is shared state: hd_lx and hd_id are set once the type list
 * is handled and again on each spinner selection, and the post reads hd_id.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.unicom.xdxf.model.ThemePartyAddSupportModel;
import com.unicom.xdxf.service.CommonService;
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
import java.util.Random;

public class ThemePartyAddSupportActivity extends XuDuXianFengActivity {
    protected EditText message;
    protected EditText title;
    protected EditText timeBegin;
    protected EditText tasktimeend;
    protected EditText taskaddress;
    @FindView(id = R.id.textView32)
    protected TextView push;
    @FindView(id = R.id.title_str)
    protected TextView tv_title;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    protected LoadingDialog dialog;
    protected String resultJsonDataSource;
    @FindView(id = R.id.spinner4)
    protected Spinner spinner;
    private ArrayAdapter<String> adapter;
    /**
     * hd_lx holds the selected type's display text and hd_id its key; both stay null until the
     * type list has been handled.
     */
    private String hd_lx;
    private String hd_id;
    /**
     * Parallel lists: hdid.get(i) is the key for the label hdmc.get(i). Spinner selection depends
     * on their order matching.
     */
    private List<String> hdid = new ArrayList<>();
    private List<String> hdmc = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party_add_support);
        tv_title.setText("三会一课活动创建");
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog = new LoadingDialog(this);
        dialog.setLoadingText("活动创建中...");
        // The same user record supplies the token here and, at submit time, the token and
        // organisation id.
        Cuser currentUser = (new SysData()).User(ThemePartyAddSupportActivity.this);
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("token", currentUser.getToken());
        new CommonService(ThemePartyAddSupportActivity.this) {
            @Override
            public void success(Object o) {
                ThemePartyAddSupportModel themePartyAddSupportModel = (ThemePartyAddSupportModel) o;
                for (ThemePartyAddSupportModel.DataBean data : themePartyAddSupportModel.getData()) {
                    // Keys are parsed as integers, so a non-numeric key throws here. Only keys
                    // below 5 are kept; for keys "1", "3" and "7", the lists get two entries and
                    // "7" is dropped.
                    if (Integer.parseInt(data.getKey()) < 5) {
                        hdmc.add(data.getValue());
                        hdid.add(data.getKey());
                        // Sets the default selection to the first kept entry. It is reassigned on
                        // every kept item, but the value stays the same after the first.
                        hd_lx = hdmc.get(0);
                        hd_id = hdid.get(0);
                    }
                }
                // The adapter is built from the filtered labels, so spinner position i lines up
                // with index i of both lists.
                String[] ITEMS = hdmc.toArray(new String[hdmc.size()]);
                adapter = new ArrayAdapter<String>(ThemePartyAddSupportActivity.this, android.R.layout.simple_spinner_item, ITEMS);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                      @Override
                                                      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                                          // the spinner shows the filtered lists, so index those
                                                          hd_lx = hdmc.get(position);
                                                          hd_id = hdid.get(position);
                                                      }

                                                      @Override
                                                      public void onNothingSelected(AdapterView<?> parent) {

                                                      }

                                                  }
                );
            }
        }.linksDataSource("_2_HUODONGZHUTIDANGRI_LEIXING_SELECT", parms, new ThemePartyAddSupportModel());

        // Runs right after the type request is started, so the form and submit button are wired
        // whether or not the type list has been handled yet.
        initeView();
    }

    /**
     * Each of the five fields needs at least one character. A field holding only spaces passes.
     */
    private boolean formVidi() {
        return title.getText().length() >= 1 && message.getText().length() >= 1 && taskaddress.getText().length() >= 1 && tasktimeend.getText().length() >= 1 && timeBegin.getText().length() >= 1;
    }

    private void initeView() {
        // The current moment is the lower bound for both pickers; the upper bound is null, so
        // later dates are not capped.
        Calendar startDate = Calendar.getInstance();
        startDate.setTime(new Date());
        // Fills the end-time field. The flags show year, month, day, hour and minute and hide
        // seconds.
        final TimePickerView pvTime = new TimePickerBuilder(ThemePartyAddSupportActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The output uses a 24-hour pattern that still includes seconds, even though the
                // picker hides them.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String today = simpleDateFormat.format(date);
                tasktimeend.setText(today);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, null)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .build();
        // Fills the start-time field and uses the same settings as the end-time picker.
        final TimePickerView pvTime2 = new TimePickerBuilder(ThemePartyAddSupportActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String today = simpleDateFormat.format(date);

                timeBegin.setText(today);
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setRangDate(startDate, null)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)
                .setDate(Calendar.getInstance())
                .build();
        message = (EditText) findViewById(R.id.editText34);
        message.findFocus();
        title = (EditText) findViewById(R.id.editText360);
        timeBegin = (EditText) findViewById(R.id.editText361);
        tasktimeend = (EditText) findViewById(R.id.editText36);
        // The picker opens only when focus is gained. Tapping the field again while it already has
        // focus does not reopen it. The soft keyboard is hidden first so it does not cover the
        // picker.
        timeBegin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pvTime2.show();
                }
            }
        });
        // Same behaviour as the start field, but opens the end-time picker.
        tasktimeend.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null)
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pvTime.show();
                }
            }
        });
        taskaddress = (EditText) findViewById(R.id.editText3);
        push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (formVidi()) {
                    Ctask task = new Ctask();
                    // The id is the current milliseconds joined to a random int that may be
                    // negative. For example, 1000 and -42 give "1000-42".
                    task.setId(System.currentTimeMillis() + "" + new Random().nextInt());
                    task.setTitle(title.getText().toString());
                    task.setMessage(message.getText().toString());
                    task.setAddress(taskaddress.getText().toString());
                    task.setTime(timeBegin.getText().toString());
                    task.setEndtime(tasktimeend.getText().toString());
                    // The task carries the type label, but the request uses hd_id from the field
                    // instead.
                    task.setHylx(hd_lx);
                    linksDataSource(task);
                } else {
                    // Validation failure only shows a generic dialog; it does not name the empty
                    // field.
                    NormalDialog normalDialog = new NormalDialog(ThemePartyAddSupportActivity.this);
                    normalDialog.setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("表单校验错误").setContent("必填项不允许为空！").setPositiveText("确定").show();
                }
            }
        });
    }

    /**
     * Posts the new activity and closes this screen when the user confirms the success dialog; the
     * loading dialog is dismissed on success and on failure.
     */
    public void linksDataSource(Ctask lastTask) {
        // The loading dialog is shown before the request; both the success and failure callbacks
        // dismiss it.
        dialog.show();
        Cuser currentUser = (new SysData()).User(ThemePartyAddSupportActivity.this);
        // Most values come from the task, but the type key is read from the hd_id field and the
        // organisation id from the current user.
        Map<String, String> parms = new HashMap<String, String>();
        parms.put("hdmc", lastTask.getTitle());
        parms.put("token", currentUser.getToken());
        parms.put("hdlx", hd_id);
        parms.put("hddd", lastTask.getAddress());
        parms.put("kssj", lastTask.getTime());
        parms.put("jssj", lastTask.getEndtime());
        parms.put("hdjl", lastTask.getMessage());
        parms.put("zzid", currentUser.getOrginID());
        new CommonService(ThemePartyAddSupportActivity.this) {
            @Override
            public void success(Object o) {
                dialog.dismiss();
                NormalDialog normalDialog = new NormalDialog(ThemePartyAddSupportActivity.this);

                // The screen closes only when the user presses the positive button, not when the
                // dialog first appears.
                normalDialog.setPositiveListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog) {
                        finish();
                    }
                }).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("温馨提示：").setContent("创建成功").setPositiveText("确定").show();
            }

            @Override
            public void failure() {
                // On failure the form is left as it was, so the user can submit again.
                dialog.dismiss();
            }
        }.linksDataSourcePOST("_2_CREATE_ZHUTIDANGRI", parms, new HttpResultBaseModel());
    }
}
