/*
 * Lets the current user take an appeal as either finished or returned, and posts that choice to
 * the server. A radio group switches between a finish panel and a return panel according to the
 * checked button's tag. Submitting checks that the matching feedback box is not empty, then sends
 * the status, comment and token to the endpoint keyed by the "setid" extra. On success a dialog
 * confirms the result, flags the community list for refresh and closes the screen, which in turn
 * makes the launching detail screen close.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.view.community.CommunityFragment;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 投诉申诉流转接单界面
 */

public class AppealCirculationNext2JieDanActivity extends XuDuXianFengActivity implements View.OnClickListener {

    @FindView(id = R.id.statesgroup)
    protected RadioGroup statesGroup;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;


    @FindView(id = R.id.ll_over)
    protected LinearLayout ll_over;
    @FindView(id = R.id.ll_error)
    protected LinearLayout ll_error;
    @FindView(id = R.id.editText360)
    protected EditText banjieren;
    @FindView(id = R.id.editText934)
    protected EditText banjierenFK;
    @FindView(id = R.id.editText34)
    protected EditText tuiBanFK;
    @FindView(id = R.id.button12)
    protected Button sumbit;

    protected Cuser cuser;


    /**
     * Target id for the submit request, taken from the "setid" extra that the detail screen fills
     * from its own "uuid" extra.
     */
    protected String setId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_circulation_next2_jie_dan);
        dialog = new LoadingDialog(this);
        cuser = new SysData().User(this);
        // The handler field shows the current user's nickname and cannot be edited.
        banjieren.setText(cuser.getNickName());
        banjieren.setEnabled(false);
        setId = this.getIntent().getStringExtra("setid");

        statesGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Panels are chosen by the button's string tag, not its id: "1" shows the finish
                // panel, "2" shows the return panel, and any other tag changes nothing.
                RadioButton radioButton = (RadioButton) findViewById(i);
                if (radioButton.getTag().toString().equals("1")) {
                    ll_over.setVisibility(View.VISIBLE);
                    ll_error.setVisibility(View.GONE);
                    banjieren.setText(cuser.getNickName());
                    banjieren.setEnabled(false);
                } else if (radioButton.getTag().toString().equals("2")) {
                    ll_over.setVisibility(View.GONE);
                    ll_error.setVisibility(View.VISIBLE);
                }
            }
        });
        sumbit.setOnClickListener(this);
        leftmenu.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.leftmenu:

                this.finish();
                break;
            case R.id.button12:

                form();
                break;
        }
    }

    private void form() {
        // Reads the button checked at submit time and validates only the feedback box of that
        // button's panel.
        RadioButton radioButton = (RadioButton) findViewById(statesGroup.getCheckedRadioButtonId());
        if (radioButton.getTag().toString().equals("1")) {
            // A length below 1 means the box is empty; text made only of spaces passes the check.
            if (banjierenFK.getText().toString().length() < 1) {

                UnicomAlert unicomAlert = new UnicomAlert(this);
                unicomAlert.show("请输入备注");
            } else {
                submit("1");
            }

        } else if (radioButton.getTag().toString().equals("2")) {
            if (tuiBanFK.getText().toString().length() < 1) {
                UnicomAlert unicomAlert = new UnicomAlert(this);
                unicomAlert.show("请输退办反馈");
            } else {
                submit("2");
            }
        }

    }

    //  办结=1,退办=2
    private void submit(String status) {
        // The loading dialog is shown before the request and dismissed in the success callback.
        dialog.setLoadingText("处理中...");
        dialog.show();
        Map params = new HashMap<String, String>();
        // The token comes from the global Context.TOKEN_, not from cuser.
        params.put("token", Context.TOKEN_);
        params.put("status", status);

        String comment = "";
        if (status.equals("1")) {
            comment = banjierenFK.getText().toString();
            // For a finish, the handler's nickname is also sent under the attach key; a return
            // sends no attach value.
            params.put("attach", banjieren.getText().toString());
        } else if (status.equals("2")) {
            comment = tuiBanFK.getText().toString();
        }
        // comment stays empty only for a status other than "1" or "2", which form never passes.
        params.put("comment", comment);
        new CommonService(this) {
            @Override
            public void success(Object jsons) {
                dialog.dismiss();


                new NormalDialog(AppealCirculationNext2JieDanActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog baseDialog) {
                        // Sets the community list's refresh flag before closing; because the
                        // dialog cannot be dismissed by touching outside it, the user must press
                        // confirm to leave.
                        CommunityFragment.isResh=true;
                        finish();
                    }
                }).setCanceledOnTouchOutside(false)
                        .setTitle("提示：").setContent("处理成功").setPositiveText("确定").show();
            }
        }.linksDataSourceFormatPOST("_2_JIESUJIBAN_OVER", setId, params, new HttpResultBaseModel());
    }
}
