/*
 * Edits a branch's overview record: founding date, three member counts, an introduction and four
 * member posts chosen from spinners. Loading is chained across three steps. onCreate fetches the
 * stored record, its success calls loadUI to fetch the member list, and that success builds the
 * spinners and calls matching() to preselect stored members and fill the fields. The spinner
 * listeners keep the four id fields current. The right menu button runs checkForm, which validates
 * the form, shows the loading dialog and calls submit to post every value.
 */
package com.unicom.xdxf.view.branchspace.admin;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.model.BranchSurveyAdminDecModel;
import com.unicom.xdxf.model.BranchSurveyAdminModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支部概况
 */
public class BranchSurveyAdminActivity extends XuDuXianFengActivity {

    /**
     * Member ids and names for the four spinners. The ids start as the first member, each
     * spinner's listener updates its own id, and checkForm requires all four ids to be non-null.
     */
    private String zbsjId;
    private String zbsjName;
    private String zzwyId;
    private String zzwyName;
    private String xcwyId;
    private String xcwyName;
    private String jjwyId;
    private String jjwyName;
    /**
     * Stored record from the select call, or an empty bean when the list is empty or reading it
     * throws. matching() reads the stored ids and field values from it.
     */
    private BranchSurveyAdminModel.DataBean.ZbgklistBean zbgklistBean;

    /**
     * Id/name pair for one member from the member list. The id is the user id turned into a string
     * so it can be compared with the record's stored ids.
     */
    class Dec {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    @FindView(id = R.id.spinner1)
    protected Spinner zbsj;
    @FindView(id = R.id.spinner2)
    protected Spinner zzwy;
    @FindView(id = R.id.spinner3)
    protected Spinner xcwy;
    @FindView(id = R.id.spinner4)
    protected Spinner jjwy;
    @FindView(id = R.id.editText361)
    protected EditText clsj;
    @FindView(id = R.id.editText3610)
    protected EditText dyrs;
    @FindView(id = R.id.editText3602)
    protected EditText ybdyrs;
    @FindView(id = R.id.editText360)
    protected EditText nxdyrs;
    @FindView(id = R.id.editText20)
    protected EditText zbjj;

    /**
     * One adapter of member names shared by all four spinners, so position n in any spinner
     * corresponds to decs.get(n).
     */
    private ArrayAdapter<String> adapter;
    private List<Dec> decs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_branch_survey_admin);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Loading dialog shown before a save and dismissed in submit's success callback.
        dialog = new LoadingDialog(this);
        //时间选择器
        final TimePickerView pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picker shows only year, month and day, so the field gets a year-month-day
                // string with no time part.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                clsj.setText(sdf.format(date));
            }
        }).setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setContentTextSize(16)

                .setDate(Calendar.getInstance())
                .setTitleText("选择成立时间")
                .build();
        // Focusing the field hides the soft keyboard and opens the picker, so the date is picked
        // rather than typed. The picker opens again only on a new focus gain.
        clsj.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS); //隐藏键盘
                    }
                    pvTime2.show();
                }
            }
        });
        // The stored record is loaded first, and loadUI starts only from this success callback.
        // That order guarantees zbgklistBean is set before matching() reads it.
        Map<String, String> param = new HashMap<>();
        param.put("token", Context.TOKEN_);

        new CommonService(this) {
            @Override
            public void success(Object data) {
                BranchSurveyAdminModel model = (BranchSurveyAdminModel) data;
                // A missing data object or list throws and lands in the catch. The catch falls
                // back to an empty bean, the same as the empty-list case.
                try {
                    if (model.getData().getZbgklist().isEmpty()) {
                        zbgklistBean = new BranchSurveyAdminModel.DataBean.ZbgklistBean();
                    } else {
                        zbgklistBean = model.getData().getZbgklist().get(0);
                    }

                }catch (Exception e){
                    zbgklistBean = new BranchSurveyAdminModel.DataBean.ZbgklistBean();
                }
                loadUI();

            }
        }.linksDataSource("_2_ZHIBUGAIKUANG_SELECT", param, new BranchSurveyAdminModel());

    }

    /**
     * Fetches the member list, turns each entry into a Dec and then builds the spinners. decs is
     * replaced on every call.
     */
    private void loadUI() {
        Map<String, String> param = new HashMap<>();
        param.put("token", Context.TOKEN_);

        new CommonService(this) {
            @Override
            public void success(Object data) {
                BranchSurveyAdminDecModel model = (BranchSurveyAdminDecModel) data;
                decs = new ArrayList<>();
                for (BranchSurveyAdminDecModel.DataBean.DyxxlistBean b : model.getData().getDyxxlist()) {
                    Dec dec = new Dec();
                    dec.setId("" + b.getUser_id());
                    dec.setName(b.getUser_name());
                    decs.add(dec);
                }
                initSpinnerView();
            }
        }.linksDataSource("_2_ZHIBUGAIKUANG_ADD_EDIT", param, new BranchSurveyAdminDecModel());
    }

    /**
     * With members present, every id and name defaults to the first member before the stored
     * values are matched. With no members, no spinner gets an adapter, the ids stay null and
     * checkForm stops at the first id check. The save button listener and matching() are set up in
     * both cases.
     */
    private void initSpinnerView() {
        //初始化的默认赋值
        if (!decs.isEmpty()){
            zbsjId = decs.get(0).getId();
            zbsjName = decs.get(0).getName();
            zzwyId =decs.get(0).getId();
            zzwyName = decs.get(0).getName();
            xcwyId = decs.get(0).getId();
            xcwyName = decs.get(0).getName();
            jjwyId = decs.get(0).getId();
            jjwyName = decs.get(0).getName();
            // Names are copied in decs order so that spinner positions line up with decs indices.
            String[] name = new String[decs.size()];
            for (int a = 0; a < name.length; a++) {
                name[a] = decs.get(a).getName();
            }

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, name);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            zbsj.setAdapter(adapter);
            zbsj.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The selection listeners record ids only; the name fields keep their
                    // first-member defaults.
                    zbsjId = decs.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            zzwy.setAdapter(adapter);
            zzwy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    zzwyId = decs.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            xcwy.setAdapter(adapter);
            xcwy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    xcwyId = decs.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            jjwy.setAdapter(adapter);
            jjwy.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    jjwyId = decs.get(position).getId();

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        }

        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkForm();
            }
        });

        matching();
    }

    /**
     * Finds each stored id's position in decs. A later duplicate id wins, and an id that is not
     * found, or is null, leaves position 0. Example: decs ids 7, 9, 12 and a stored id of 9 give
     * position 1 for that spinner.
     */
    private void matching() {
        int a = 0, z = 0, x = 0, j = 0, s;
        s = 0;
        for (Dec dec : decs) {
            if (dec.getId().equals(zbgklistBean.getZbsjid())) {
                a = s;
            }
            if (dec.getId().equals(zbgklistBean.getZzwyid())) {
                z = s;
            }
            if (dec.getId().equals(zbgklistBean.getXcwyid())) {
                x = s;
            }
            if (dec.getId().equals(zbgklistBean.getJjwyid())) {
                j = s;
            }
            s++;
        }
        // Changing a spinner's selection makes it report the new position to its listener. The
        // listeners then copy the selected members' ids into the id fields, replacing the
        // first-member defaults.
        zbsj.setSelection(a);
        zzwy.setSelection(z);
        xcwy.setSelection(x);
        jjwy.setSelection(j);

        // The form fields are filled from the stored record, and the introduction is parsed as
        // HTML for display. An exception inside the try leaves the remaining fields as they were
        // and shows no message.
        clsj.setText(zbgklistBean.getClsj());
        try{
            dyrs.setText("" + zbgklistBean.getDyrs());
            ybdyrs.setText("" + zbgklistBean.getYbdyrs());
            nxdyrs.setText("" + zbgklistBean.getNxdyrs());
            zbjj.setText(Html.fromHtml(zbgklistBean.getNews_htmlcontent()));
        }catch (Exception e){
        }

    }

    /**
     * Checks the fields in a fixed order and shows an alert for the first failure only. Text
     * fields just need at least one character, and the counts get no numeric check. Only when
     * every check passes is the dialog shown and submit() called.
     */
    private void checkForm() {
        if (clsj.getText().toString().length() < 1) {
            new UnicomAlert(this).show("请选择成立时间！");
            return;
        }
        if (dyrs.getText().toString().length() < 1) {
            new UnicomAlert(this).show("请输入党员人数！");
            return;
        }
        if (ybdyrs.getText().toString().length() < 1) {
            new UnicomAlert(this).show("请输入预备党员人数！");
            return;
        }
        if (nxdyrs.getText().toString().length() < 1) {
            new UnicomAlert(this).show("请输入女性党员人数！");
            return;
        }
        if (zbjj.getText().toString().length() < 1) {
            new UnicomAlert(this).show("请输入支部简介！");
            return;
        }
        if (zbsjId == null) {
            new UnicomAlert(this).show("请选择支部书记！");
            return;
        }
        if (zzwyId == null) {
            new UnicomAlert(this).show("请选择支部书记！");
            return;
        }
        if (xcwyId == null) {
            new UnicomAlert(this).show("请选择宣传委员！");
            return;
        }
        if (jjwyId == null) {
            new UnicomAlert(this).show("请选择纪检委员！");
            return;
        }

        dialog.setLoadingText("保存中...");
        dialog.show();

        submit();
    }

    /**
     * Posts every form value as a string, together with the four selected member ids and the
     * token.
     */
    private void submit() {
        Map<String, String> param = new HashMap<>();
        param.put("token", Context.TOKEN_);
        param.put("clsj", clsj.getText().toString());
        param.put("dyrs", dyrs.getText().toString());
        param.put("ybdyrs", ybdyrs.getText().toString());
        param.put("nxdyrs", nxdyrs.getText().toString());
        param.put("zbsjid", zbsjId);
        param.put("zzwyid", zzwyId);
        param.put("xcwyid", xcwyId);
        param.put("jjwyid", jjwyId);
        param.put("news_htmlcontent", zbjj.getText().toString());
        new CommonService(this) {
            @Override
            public void success(Object data) {
                HttpResultBaseModel model = (HttpResultBaseModel) data;
                dialog.dismiss();
                // An empty server message is replaced by the default success text; otherwise the
                // server's message is shown as it is.
                new UnicomAlert(BranchSurveyAdminActivity.this).show(model.getMessage().length()<1?"保存成功":model.getMessage());

            }
        }.linksDataSourcePOST("_2_ZHIBUGAIKUANG_SAVE", param, new HttpResultBaseModel());
    }
}
