/*
 * Reuses the task display screen of its parent, turns its button23 into a claim button and shows
 * the yewull area. A click compares the inherited counts lqrws and rws, and either alerts that all
 * tasks are claimed or posts the claim. On success a modal dialog confirms, and its button
 * finishes the screen.
 */
package com.unicom.xdxf.view.community;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.unicom.xdxf.R;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.view.communitywork.show.CommunityActivityManageShowActivity;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class CommunityTaskReceiveActivity extends CommunityActivityManageShowActivity {
    private LinearLayout yewull;

    private Button lingquBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        yewull = ((LinearLayout) findViewById(R.id.yewull));
        lingquBtn = ((Button) findViewById(R.id.button23));
        lingquBtn.setText("领取");
        lingquBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, with lqrws 5 and rws 5 nothing is sent; the server is called only
                // while lqrws is below rws.
                if (lqrws >= rws) {
                    new UnicomAlert(CommunityTaskReceiveActivity.this).show("任务已经领取完成");
                } else {
                    linksDataSourceGet();
                }
            }
        });
        yewull.setVisibility(View.VISIBLE);
    }

    protected void linksDataSourceGet() {
        // Each claim replaces the inherited dialog with a new loading dialog that has its own
        // text.
        this.dialog = new LoadingDialog(this);
        this.dialog.setLoadingText("领取中...");
        dialog.show();
        Cuser cuser = (new SysData()).User(this);
        String url = (String) Context.HTTP_URL.get("APP_URL_2") + (String) Context.HTTP_URL.get("_2_SQFW_LINGQURENWU");
        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        // The claim sends only the token and the inherited hdid.
        params.put("hdid", hdid);

        new CommonService(CommunityTaskReceiveActivity.this) {
            @Override
            public void success(Object object) {
                CommunityTaskReceiveActivity.this.dialog.dismiss();
                HttpResultBaseModel model = (HttpResultBaseModel) object;
                ((NormalDialog) ((NormalDialog) ((NormalDialog) new NormalDialog(CommunityTaskReceiveActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(BaseDialog dialog) {
                        // Outside touches cannot close this dialog, so confirming it is the way it
                        // closes the screen.
                        CommunityTaskReceiveActivity.this.finish();
                    }
                }).setCanceledOnTouchOutside(false).setTitle("提示：")).setContent("任务领取成功")).setPositiveText("确定")).show();

            }
        }.linksDataSourcePOST("_2_SQFW_LINGQURENWU", params, new HttpResultBaseModel());


    }
}
