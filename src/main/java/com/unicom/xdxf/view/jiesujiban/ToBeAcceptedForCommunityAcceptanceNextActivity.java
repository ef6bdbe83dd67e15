/*
 * Lets a user accept a pending item and either assign it (handling mode, responsible unit and
 * person, urgency, deadline, note) or reject it with a reason, then posts the result. A radio
 * group swaps the assign and reject panels and sets isYes, which chenck uses to choose the fields
 * it validates and sends. The mode spinner runs action1 or action2, and action3 also exists; each
 * clears the unit and person views and refills them from server queries whose callbacks write
 * zrdw_id, zrdw_name, zrr_id and zrr_name, and in action2 a unit choice chains into selectZrr.
 * sqid, sent by both kinds of submission, is set only inside action1's detail callback. A
 * successful post shows a dialog whose confirm button closes the screen.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ComlaintDatilsModel;
import com.unicom.xdxf.model.CommunityPersionSelectModel;
import com.unicom.xdxf.model.CommunityUpClassModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.JsjbSelectCommunityModel;
import com.unicom.xdxf.model.PersonInChargeOfCoConstructionUnitModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.model.NavigationModel;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen state lives in fields shared by the UI listeners and the network callbacks, so whichever
 * callback writes a field last decides what chenck submits.
 */
public class ToBeAcceptedForCommunityAcceptanceNextActivity extends XuDuXianFengActivity {


    /**
     * True while the assign panel is active; chenck validates and sends the assign fields when
     * true and only the rejection reason when false.
     */
    private boolean isYes;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    /**
     * Logged-in user loaded in onCreate; every request reads its token, so it has to be set before
     * action1 runs.
     */
    protected Cuser cuser;
    @FindView(id = R.id.shigouheli)
    protected RadioGroup isTrueGroup;
    @FindView(id = R.id.ll_yes)
    protected LinearLayout ll_yes;
    @FindView(id = R.id.ll_no)
    protected LinearLayout ll_no;
    @FindView(id = R.id.editText9)
    protected EditText bhlyj;
    @FindView(id = R.id.editText5)
    protected EditText wcsx;
    @FindView(id = R.id.editText8)
    protected EditText wcbz;

    /**
     * Item id from the launching Intent's "id" extra; only action1's detail query sends it.
     */
    protected String id;

    /**
     * Responsible unit as submitted: action1 and action3 set it from a fixed or fetched
     * organization, action2 from the unit spinner.
     */
    private String zrdw_id;//责任单位ID
    private String zrdw_name;//责任单位名称

    /**
     * Responsible person; it stays null until a person list arrives, and chenck treats null as not
     * chosen.
     */
    private String zrr_id;//责任人ID
    private String zrr_name;//责任人名称
    @FindView(id = R.id.spinner3)
    protected Spinner xuanzefangshi;
    @FindView(id = R.id.jinjichengdu)
    protected RadioGroup jinjichengdu;
    /**
     * Handling-mode code sent as cjflx: "0" from action1, "1" from action2, "2" from action3.
     */
    protected String cjflx;
    private ArrayAdapter<String> adapter_xuanzefangshi;
    /**
     * Taken from the first list1 entry of action1's detail response; the submit button passes it
     * to chenck and both submission branches send it.
     */
    private String sqid;
    private ArrayAdapter<String> adapter_zerendangwei;
    private ArrayAdapter<String> adapter_zeren2;
    private String zcjflx;
    @FindView(id = R.id.ll_zrdw)
    protected LinearLayout ll_zrdw;
    @FindView(id = R.id.ll_zrr)
    protected LinearLayout ll_zrr;
    private ArrayAdapter<String> adapter_zerenren;
    @FindView(id = R.id.button5)
    protected Button tijiao;//提交按钮
    /**
     * Wires every listener first, then loads the user before the explicit action1 call, because
     * action1 reads the token immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_be_accepted_for_community_acceptance_next);

        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starts in assign mode until the radio group reports a different choice.
        isYes = true;
        id =getIntent().getStringExtra("id");

        // The boolean array enables only the year, month and day columns, and the picker opens at
        // the current date; a choice is written to wcsx as yyyy-MM-dd, a four-digit year followed
        // by two-digit month and day.
        TimePickerView pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                //выбрать время завершения
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                wcsx.setText(sdf.format(date));
            }
        }).setType(new boolean[] {true, true, true, false, false, false })
                .setLabel("年", "月", "日", "时", "分", "秒").setContentTextSize(16)
                .setDate(Calendar.getInstance()).setTitleText("选择完成时限").build();

        // The deadline is picked rather than typed: gaining focus opens the picker, and since only
        // focus gain triggers it, reopening needs the field to lose focus first.
        wcsx.setOnFocusChangeListener(new View.OnFocusChangeListener() {//выбрать время окончания
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                {
                    // 隐藏软键盘并弹出时间选择器
                    InputMethodManager imm = (InputMethodManager) getSystemService("input_method");
                    // The keyboard is hidden before showing the picker so it does not cover it;
                    // getSystemService can return null, hence the check.
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                    pvTime2.show();
                }
            }
        });


        isTrueGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//выбор "разумно ли" переключает блоки
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button is found by id and compared by its label, so only a button
                // labelled exactly "是" selects the assign panel; any other label selects the
                // reject panel.
                RadioButton result=(RadioButton)findViewById(isTrueGroup.getCheckedRadioButtonId());
                if(result.getText().equals("是")){
                    isYes = true;
                    ll_yes.setVisibility(View.VISIBLE);
                    ll_no.setVisibility(View.GONE);
                }else {
                    isYes = false;
                    ll_yes.setVisibility(View.GONE);
                    ll_no.setVisibility(View.VISIBLE);
                }
            }
        });

        //  紧急程度说明
        jinjichengdu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Urgency is read only at submit time from the checked button, so a change needs no
            // handling here.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            }
        });

        //выберите подход
        final String[] arr = {"社区协调解决","联建单位解决"};
        adapter_xuanzefangshi = new ArrayAdapter<>(this,android.R.layout.simple_spinner_item,arr);
        adapter_xuanzefangshi.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        xuanzefangshi.setAdapter(adapter_xuanzefangshi);
        // Position 0 runs action1 and position 1 runs action2; each action resets the unit and
        // person fields before reloading them, so a stale choice from another mode is not
        // submitted.
        xuanzefangshi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(arr[position].equals(arr[0])){
                    action1();
                    zcjflx = "0";
                }else if(arr[position].equals(arr[1])){
                    action2();
                    zcjflx = "1";
                }else if(arr[position].equals(arr[2])){
                    action3();
                    zcjflx = "2";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        // Must precede action1, whose request and every later submission read this user's token.
        cuser =new SysData().User(this);
        // Loads the default community mode at once so the unit, person list and sqid begin loading
        // before the user acts.
        action1();

        // Passes the sqid field as it stands at click time, as last written by action1's detail
        // callback.
        tijiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chenck(sqid);//проверка отправка
            }
        });
    }

    /**
     * Checks in order and shows only the first failing message: unit, then person, then deadline,
     * then note in the assign branch, or the reason in the reject branch; the map reaches submit
     * only when every check passes.
     */
    private void chenck(String sqid) {
        Map<String, String> map =new HashMap<>();
        if(isYes){
            if(zrdw_id == null){
                new UnicomAlert(this).show("请选择责任单位！");
            }else if(zrr_id == null){
                new UnicomAlert(this).show("请选择责任人！");
            } else  if(wcsx.getText().toString().length()<1){
                new UnicomAlert(this).show("请选择完成时限！");
            }else   if(wcbz.getText().toString().length()<1){
                new UnicomAlert(this).show("请填写完成备注信息！");
            }else {
                // emergency is the checked urgency button's tag, so each button in jinjichengdu
                // must carry the value sent to the server.
                RadioButton result=(RadioButton)findViewById(jinjichengdu.getCheckedRadioButtonId());

                map.put("token",cuser.getToken());
                map.put("sqid",sqid);
                map.put("cjflx",cjflx);
                map.put("emergency",result.getTag().toString());
                map.put("zrdw_id",zrdw_id);
                map.put("zrdw_name",zrdw_name);
                map.put("zrr_id",zrr_id);
                map.put("zrr_name",zrr_name);
                // day_limit is always sent as "2", independent of the deadline sent as wcsj.
                map.put("day_limit","2");
                map.put("wcsj",wcsx.getText().toString());
                map.put("wcbz",wcbz.getText().toString());

                submit(map);
            }

        }else{
            if(bhlyj.getText().toString().length()<1){
                new UnicomAlert(this).show("请输入不合理的描述内容");
            }else {
                // The reject branch sends just token, sqid and the reason as bjclyj; mode, unit
                // and person are not included.
                map.put("token",cuser.getToken());
                map.put("sqid",sqid);
                map.put("bjclyj",bhlyj.getText().toString());
                submit(map);
            }
        }
    }

    /**
     * Posts the map under the _2_JIESUJIBAN_WEIPAI key; only success is handled here, with a
     * dialog that ignores outside touches and whose confirm button finishes the activity.
     */
    private void submit(Map<String,String> map) {
        new CommonService(this) {
            @Override
            public void success(Object o) {
                HttpResultBaseModel model = (HttpResultBaseModel) o;
                new NormalDialog(ToBeAcceptedForCommunityAcceptanceNextActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示：")
                        .setContent("受理成功")
                        .setPositiveText("确定")
                        .show();
            }
        }.linksDataSourcePOST("_2_JIESUJIBAN_WEIPAI", map,new HttpResultBaseModel());
    }

    /**
     * Community mode: the unit is the current community from the NAV_3 navigation entry, shown as
     * plain text, and people come from two chained requests. The person query is sent only inside
     * the detail callback, so sqid is already set by the time the people arrive.
     */
    private void action1() {
        cjflx = "0";
        // Removes the views left by any earlier mode so switching back does not stack spinners or
        // labels.
        ll_zrdw.removeAllViews();//очистить данные об ответственных лицах
        ll_zrr.removeAllViews();
        zrr_id = null;
        zrr_name = null;
        //// получить информацию о идентификаторе текущей организации
        NavigationModel.DataBean dataBean = Context.navigation.get("NAV_3");
        // Concatenating with "" yields the community id as a String for zrdw_id.
        zrdw_id = dataBean.getAttr().getSqId() + "";
        zrdw_name = dataBean.getAttr().getSqName();
        TextView textView = new TextView(this);
        textView.setText(zrdw_name);
        ll_zrdw.addView(textView);

        Map<String, String > map = new HashMap<>();
        map.put("id",id);
        map.put("token",cuser.getToken());

        // First request loads the item details by id; its callback supplies sqid and starts the
        // person query.
        new CommonService(this){
            @Override
            public void success(Object o) {
                ComlaintDatilsModel model = (ComlaintDatilsModel) o;

                // This map shadows the outer one and holds the person query parameters, with
                // classification "2".
                Map<String, String > map = new HashMap<>();
                map.put("orgid","");
                map.put("token",cuser.getToken());
                map.put("classification","2");
                sqid = model.getData().getList1().get(0).getId();//идентификатор из первой записи list1
                new CommonService(ToBeAcceptedForCommunityAcceptanceNextActivity.this){
                    @Override
                    public void success(Object o) {
                        CommunityPersionSelectModel model = (CommunityPersionSelectModel) o;
                        // Cleared again inside the callback so that only the spinner built from
                        // this response remains in ll_zrr.
                        ll_zrr.removeAllViews();
                        Spinner spinner = new Spinner(ToBeAcceptedForCommunityAcceptanceNextActivity.this);
                        final List<String> sqry = new ArrayList<>();// имена ответственных лиц
                        final List<String> sqreId = new ArrayList<>();// id лица
                        // After the loop zrr_id and zrr_name hold the first person, matching the
                        // spinner's initial row; an empty list leaves them null as reset at the
                        // start of action1.
                        for (CommunityPersionSelectModel.DataBean bean:model.getData()) {
                            sqry.add(bean.getXm());
                            sqreId.add(bean.getUser_id()+"");
                            zrr_id =sqreId.get(0);
                            zrr_name = sqry.get(0);
                        }
                        // sqry and sqreId are filled in the same order, so a spinner position
                        // indexes both lists, e.g. position 2 gives the third name and its
                        // matching id.
                        String[]arr = sqry.toArray(new String[sqry.size()]);
                        adapter_zerenren = new ArrayAdapter<>(ToBeAcceptedForCommunityAcceptanceNextActivity.this,android.R.layout.simple_spinner_item,arr);
                        adapter_zerenren.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner.setAdapter(adapter_zerenren);
                        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                zrr_id = sqreId.get(position);
                                zrr_name = sqry.get(position);
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {
                            }
                        });
                        // The spinner is added only after its adapter and listener are set, so its
                        // first reported selection already updates zrr_id.
                        ll_zrr.addView(spinner);
                    }
                }.linksDataSource("_2_SHEQUBIEBIAO",map,new CommunityPersionSelectModel());
            }
        }.linksDataSource("_2_JIESUJIBAN_SHOW",map,new ComlaintDatilsModel());

    }


    /**
     * Co-construction unit mode: unit and person are both cleared, the units of the current
     * community are fetched into a spinner, and people load only once a unit is selected, through
     * selectZrr.
     */
    private void action2() {
        cjflx = "1";
        ll_zrdw.removeAllViews();
        ll_zrr.removeAllViews();
        zrdw_id = null;
        zrdw_name = null;
        zrr_id = null;
        zrr_name = null;
        NavigationModel.DataBean dataBean = Context.navigation.get("NAV_3");

        Map<String, String> map = new HashMap<>();
        // The current community id from NAV_3 filters which units are returned.
        map.put("sqid",dataBean.getAttr().getSqId()+""+"");
        map.put("token",cuser.getToken());

        new CommonService(this){
            @Override
            public void success(Object o) {
                JsjbSelectCommunityModel model = (JsjbSelectCommunityModel) o;
                final List<String> ljdwmc = new ArrayList<>();// название
                final List<String> ljdwid = new ArrayList<>();// id
                for (JsjbSelectCommunityModel.DataBean bean:model.getData()) {
                    ljdwmc.add(bean.getGzdwname());
                    ljdwid.add(bean.getGzdwid());
                    // Preselects the first unit to match the spinner's initial item. With an empty
                    // list zrdw_id stays null, as cleared when this mode was entered.
                    zrdw_id = ljdwid.get(0);
                    zrdw_name = ljdwmc.get(0);
                }
                Spinner spinner = new Spinner(ToBeAcceptedForCommunityAcceptanceNextActivity.this);
                String []arr = ljdwmc.toArray(new String[ljdwmc.size()]) ;
                adapter_zerendangwei = new ArrayAdapter<>(ToBeAcceptedForCommunityAcceptanceNextActivity.this,android.R.layout.simple_spinner_item,arr);
                adapter_zerendangwei.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter_zerendangwei);
                // Android reports a spinner's initial item once it is laid out, so selectZrr also
                // runs for the first unit without a tap.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        zrdw_id = ljdwid.get(position);
                        zrdw_name = ljdwmc.get(position);
                        // Each unit change reloads people, which clears zrr_id until the new list
                        // arrives.
                        selectZrr(zrdw_id);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                ll_zrdw.addView(spinner);
            }
        }.linksDataSource("_2_SHEQUXIAGONGJIANDANWEI",map,new JsjbSelectCommunityModel());
    }

    /**
     * Upper-level mode: one request returns both the parent organization, used as the fixed unit
     * and shown as text, and its administrators, requested with tag role_dwgly, for the person
     * spinner.
     */
    private void action3() {
        cjflx = "2";
        ll_zrdw.removeAllViews();
        ll_zrr.removeAllViews();
        zrdw_id = null;
        zrdw_name = null;
        zrr_id = null;
        zrr_name = null;
        Map<String, String> map = new HashMap<>();
        map.put("token",cuser.getToken());
        map.put("tags","role_dwgly");
        new CommonService(this){
            @Override
            public void success(Object o) {
                CommunityUpClassModel model = (CommunityUpClassModel) o;
                Spinner spinner = new Spinner(ToBeAcceptedForCommunityAcceptanceNextActivity.this);
                TextView textView = new TextView(ToBeAcceptedForCommunityAcceptanceNextActivity.this);
                textView.setText(model.getData().getPorgnname());
                // Set only in this callback, so zrdw_id stays null until the response arrives and
                // chenck shows the choose-unit alert meanwhile.
                zrdw_id = model.getData().getPorgnid() + "";
                zrdw_name = model.getData().getPorgnname();
                ll_zrdw.addView(textView);

                final List<String> sqry = new ArrayList<>();// имя
                final List<String> sqryId = new ArrayList<>();// id
                // As in action1, the first administrator ends up preselected and the index-aligned
                // name and id lists back the spinner.
                for (CommunityUpClassModel.DataBean.ListBean bean:model.getData().getList()){
                    sqry.add(bean.getUsername());
                    sqryId.add(bean.getUserid()+"");
                    zrr_id = sqryId.get(0);
                    zrr_name = sqry.get(0);
                }
                String arr []= sqry.toArray(new String[sqry.size()]);
                adapter_zerenren = new ArrayAdapter<>(ToBeAcceptedForCommunityAcceptanceNextActivity.this,android.R.layout.simple_spinner_item,arr);
                adapter_zerenren.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter_zerenren);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            zrr_id = sqryId.get(position);
                            zrr_name = sqry.get(position);

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
                ll_zrr.addView(spinner);
            }

        }.linksDataSource("_2_CHAXUNSHANGJIZUZHIGUANLIYUAN",map,new CommunityUpClassModel());
    }

    /**
     * Loads the people of the given unit into a new spinner in ll_zrr; the parameter shadows the
     * field, and both hold the same id when called from action2's listener.
     */
    private void selectZrr(String zrdw_id) {
        ll_zrr.removeAllViews();
        // Cleared so a person from the previously selected unit cannot be submitted together with
        // the new unit.
        zrr_id = null;
        zrr_name = null;
        Map<String,String> map = new HashMap<>();
        map.put("token",cuser.getToken());
        map.put("gzdwid",zrdw_id);
        new CommonService(this){
            @Override
            public void success(Object o) {
                PersonInChargeOfCoConstructionUnitModel model = (PersonInChargeOfCoConstructionUnitModel) o;
                final List<String> sqry = new ArrayList<>();// имя
                final List<String> sqreId = new ArrayList<>(); //id
                // Leaves the first person selected, or null when the unit has no people, which
                // makes chenck show the choose-person alert.
                for (PersonInChargeOfCoConstructionUnitModel.DataBean dataBean:model.getData()){
                    sqry.add(dataBean.getUsername());
                    sqreId.add(dataBean.getUserid()+"");
                    zrr_id = sqreId.get(0);
                    zrr_name = sqry.get(0);
                }
                Spinner spinner = new Spinner(ToBeAcceptedForCommunityAcceptanceNextActivity.this);
                String arr [] = sqry.toArray(new String[sqry.size()]);
                adapter_zeren2  = new ArrayAdapter<>(ToBeAcceptedForCommunityAcceptanceNextActivity.this,android.R.layout.simple_spinner_item,arr);
                adapter_zeren2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinner.setAdapter(adapter_zeren2);
                // A row choice updates only the person; the unit stays as chosen in action2's
                // spinner.
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        zrr_id = sqreId.get(i);
                        zrr_name = sqry.get(i);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
                ll_zrr.addView(spinner);
            }
        }.linksDataSource("_2_GONGJIANDANWEIFUZERENXINXI",map,new PersonInChargeOfCoConstructionUnitModel());
    }
}
