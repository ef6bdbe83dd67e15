/*
 * Shows one application to join a branch and lets a reviewer approve or reject it. The title,
 * time, organization name, message and record id arrive as intent extras and fill four text views.
 * The reject and approve buttons each open a confirm dialog. Only the dialog's positive button
 * calls submit with "2" or "1". submit sends that state and the user token through CommonService,
 * and on success shows a final dialog that closes the screen.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class BranchJoinExamineShowActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    private LinearLayout leftMenu;
    @FindView(id = R.id.textView23)
    private TextView title;
    @FindView(id = R.id.textView24)
    private TextView time;
    @FindView(id = R.id.textView25)
    private TextView orgnname;
    @FindView(id = R.id.textView26)
    private TextView messsage;
    @FindView(id = R.id.no)
    private Button no;
    @FindView(id = R.id.success)
    private Button success;

    /**
     * Both fields start as empty strings and are overwritten in onCreate. If the intent has no
     * "id" extra, _id becomes null.
     */
    private String token = "";
    private String _id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_join_examine_show);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        SysData sysData = new SysData();
        // The token is read once when the screen is created and reused by every submit call.
        token = sysData.User(BranchJoinExamineShowActivity.this).getToken();
        Intent intent = getIntent();
        String title_str = intent.getStringExtra("title");
        String time_str = intent.getStringExtra("time");
        String orgnname_str = intent.getStringExtra("orgname");
        String messsage_str = intent.getStringExtra("message");
        _id = intent.getStringExtra("id");
        title.setText(title_str);
        time.setText(time_str);
        orgnname.setText(orgnname_str);
        messsage.setText(messsage_str);

        // The reject button only opens a confirmation. The approval state is sent only if the
        // reviewer presses the dialog's positive button. Dismissing the dialog sends nothing.
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NormalDialog(BranchJoinExamineShowActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog) {
                                // "2" is the state this screen sends for rejection, and "1" below
                                // is the state it sends for approval.
                                submit("2");
                            }
                        }).setTitle("提示：").setContent("是否确认驳回？").setPositiveText("确定驳回").show();
            }
        });

        success.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NormalDialog(BranchJoinExamineShowActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog) {
                                submit("1");
                            }
                        }).setTitle("提示：").setContent("确认审核通过？审核通过后，党员数据第二天后生效！").setPositiveText("确定审核通过").show();
            }
        });
    }

    /**
     * states is the approveState value, which is "1" or "2" from the two buttons. The endpoint key
     * and _id are passed separately from the form map, so the record id is not one of the form
     * fields. Only success is overridden here, so no dialog is shown for a failed call.
     */
    private void submit(String states) {
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("approveState", states);
        new CommonService(BranchJoinExamineShowActivity.this) {
            @Override
            public void success(Object success) {
                new NormalDialog(BranchJoinExamineShowActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog) {
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示：").setContent("操作成功，党员数据第二天生效。").setPositiveText("知道了").show();
            }
        }.linksDataSourceFormatPOST("_2_JIARUDANGZHIBUSHENHE", _id, data, new HttpResultBaseModel());
    }

}
