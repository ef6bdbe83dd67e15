/*
 * Lets the user write an application to a branch and submits it. The branch id comes from the
 * launching intent under "orginId". The submit button checks that the text is between 10 and 500
 * characters, then sends it with the stored user token as a POST form. The response is parsed on
 * the main thread, and a dialog shows success or the server message. Confirming either dialog
 * closes the screen.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class BranchFillInActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    private EditText shenqingET;
    private Button submit;
    private String orgId;
    private String resultJsonData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_branch_fill_in);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent=getIntent();
        // The extra key is "orginId", but the form field sent in submitForm is "orgnId". A missing
        // extra leaves orgId null, and null is then put into the form map.
        orgId=intent.getStringExtra("orginId");
        shenqingET=findViewById(R.id.editText7);
        submit=findViewById(R.id.button7);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s=shenqingET.getText().toString();
                // Bounds are inclusive and counted with String.length() on the raw text, so spaces
                // and line breaks count too. For example, 9 characters shows the error dialog, 10
                // submits, 500 submits, and 501 shows the error dialog. Both failing branches show
                // the same 10 to 500 message.
                if(s.length()>500){
                    new NormalDialog(BranchFillInActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent("申请内容在10到500字之间！").setPositiveText("确定").show();
                }else if(shenqingET.getText().toString().length()<10){
                    new NormalDialog(BranchFillInActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setTitle("错误").setContent("申请内容在10到500字之间！").setPositiveText("确定").show();
                }else{
                    submitForm();
                }
            }
        });
    }

    /**
     * The URL joins two entries of Context.HTTP_URL, a base and an endpoint path. The map sends
     * the branch id, the text as currently in the field, and the logged-in user's token. The
     * request's failure callback is empty, so a failed request shows nothing and leaves the screen
     * open.
     */
    private void submitForm() {
        String url = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_SHENQINGZHIBU_SAVE");
        Map<String,String> data=new HashMap<>();
        data.put("orgnId",orgId);
        data.put("applycont",shenqingET.getText().toString());
        data.put("token",new SysData().User(this).getToken());
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){

            @Override
            public void resposer(String data) {
                // The raw body is stored in a field so analysis() can read it inside the Runnable
                // it posts.
                resultJsonData=data;
                analysis();
            }

            @Override
            public void failure(String Throwable) {

            }
        }.requestPOST(url,data);
    }

    private void analysis(){
        // Parsing and dialogs are posted with runOnUiThread so the views are touched on the main
        // thread, whichever thread delivers the response.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Gson gson=new Gson();
                HttpResultBaseModel httpResultBaseModel=gson.fromJson(resultJsonData,HttpResultBaseModel.class);
                // Both outcomes call finish() when the dialog is confirmed.
                // setCanceledOnTouchOutside(false) stops a tap outside the dialog from closing it
                // without leaving the screen.
                if(httpResultBaseModel.isStatus()){
                    new NormalDialog(BranchFillInActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog baseDialog) {
                            finish();
                        }
                    }).setCanceledOnTouchOutside(false).setTitle("提示：").setContent("申请成功！").setPositiveText("确定").show();
                }else{
                    new NormalDialog(BranchFillInActivity.this).setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {

                        @Override
                        public void onClick(BaseDialog baseDialog) {
                           finish();
                        }
                    }).setCanceledOnTouchOutside(false).setTitle("提示：").setContent(httpResultBaseModel.getMessage()).setPositiveText("确定").show();
                }
            }
        });
    }
}
