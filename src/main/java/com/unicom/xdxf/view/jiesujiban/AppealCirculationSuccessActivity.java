/*
 * Review screen for the item named by the "id" intent extra. The user types an opinion, sets a
 * score with the seek bar and chooses pass or fail in a radio group tagged "1" or "2". submit
 * validates these fields and calls success or error. Both of those post to "_2_JISUJIBAN_SHENHE"
 * with the token, id, status, score and comment, then offer a dialog whose OK button closes the
 * screen.
 */
package com.unicom.xdxf.view.jiesujiban;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.HashMap;
import java.util.Map;

public class AppealCirculationSuccessActivity extends XuDuXianFengActivity {

    /**
     * 返回按钮
     */
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    /**
     * 是否通过组件
     */
    @FindView(id = R.id.statesgroup)
    protected RadioGroup statesGroup;
    /**
     * 分数
     */
    @FindView(id = R.id.textView101)
    protected TextView fenshu;
    /**
     * 拖动条
     */
    @FindView(id = R.id.seekBar)
    protected SeekBar seekBar;
    /**
     * 处理意见
     */
    @FindView(id = R.id.editText34)
    protected EditText chuliyijian;
    /**
     * 提交
     */
    @FindView(id = R.id.button12)
    protected Button sumbit;

    protected Cuser cuser;

    /**
     * Read from the "id" intent extra and sent as the "id" parameter by both success and error.
     */
    protected String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_circulation_success);
        id = getIntent().getStringExtra("id");
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sumbit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });
        // Mirrors the progress into the score label as it changes; for example, progress 85 shows
        // "85分".
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                fenshu.setText(i + "分");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Checks run in this order: a non-empty opinion, then non-zero progress, then the tag of the
     * checked button. A score of 0 is rejected even when fail is chosen, and a tag other than "1"
     * or "2" sends nothing.
     */
    private void submit(){
        if (chuliyijian.getText().toString().length() < 1){
            new UnicomAlert(AppealCirculationSuccessActivity.this).show("请输入处理意见");
            return;
        }
        if (seekBar.getProgress() == 0){
            new UnicomAlert(AppealCirculationSuccessActivity.this).show("请设置分数");
            return;
        }
        RadioButton rb = (RadioButton) findViewById(statesGroup.getCheckedRadioButtonId());
        if (rb.getTag().toString().equals("1")){
            success();
        }else if (rb.getTag().toString().equals("2")){
            error();
        }
    }
    /**
     * 提交表单
     */
    private void success(){
        // Sends status "1" and the seek bar progress as a string; for example, 85 is sent as "85".
        Map<String, String> qMap = new HashMap<>();
        qMap.put("token", Context.TOKEN_);
        qMap.put("id", id);
        qMap.put("status", "1");
        qMap.put("score", seekBar.getProgress() + "");
        qMap.put("comment", chuliyijian.getText().toString());
        new CommonService(AppealCirculationSuccessActivity.this){
            @Override
            public void success(Object object) {
                new NormalDialog(AppealCirculationSuccessActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示：")
                        .setContent("【通过】操作处理成功")
                        .setPositiveText("确定")
                        .show();
            }
        }.linksDataSourcePOST("_2_JISUJIBAN_SHENHE", qMap, new HttpResultBaseModel());
    }
    /**
     * Sends status "2" with the score fixed at "0", whatever the seek bar shows.
     */
    private void error(){
        Map<String, String> qMap = new HashMap<>();
        qMap.put("token", Context.TOKEN_);
        qMap.put("id", id);
        qMap.put("status", "2");
        qMap.put("score", "0");
        qMap.put("comment", chuliyijian.getText().toString());
        new CommonService(AppealCirculationSuccessActivity.this){
            @Override
            public void success(Object object) {
                new NormalDialog(AppealCirculationSuccessActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                finish();
                            }
                        })
                        .setCanceledOnTouchOutside(false)
                        .setTitle("提示：")
                        .setContent("【不通过】操作处理成功")
                        .setPositiveText("确定")
                        .show();
            }
        }.linksDataSourcePOST("_2_JISUJIBAN_SHENHE", qMap, new HttpResultBaseModel());
    }
}
