/*
 * Collects a written opinion of at most 100 characters and submits it with the stored user's token
 * through CommonService under the key _2_YIJIANFANKUI. The title comes from a string resource and
 * the left menu closes the screen. The submit button checks the length before anything is sent,
 * and input that fails the check only shows an alert and stays on screen.
 */
package com.unicom.xdxf.view.feedback;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.log.HLog;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * activity_feedback，反馈页面的Activity
 */
public class FeedbackActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.button7)
    protected Button submit;
    @FindView(id = R.id.editText7)
    protected EditText yijian_et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        title.setText(getResources().getText(R.string.feedback_title));
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackActivity.this.finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Length is read from the raw Editable: 0 shows a prompt, 101 or more shows the
                // 100-character limit, and 1 to 100 is sent, so exactly 100 passes.
                int len=yijian_et.getText().length();
                if (len==0){
                    new UnicomAlert(FeedbackActivity.this).show( "请输入您的意见");
                }else
                if (len>100){
                    new UnicomAlert(FeedbackActivity.this).show( " 填写意见反馈最多100字");
                }else{
                    // The text goes to the back end; its success shows a dialog that closes the
                    // screen on confirm, a failure shows the back end's message.
                    Map<String, String> params = new HashMap<>();
                    // The token comes from the user record held by SysData, not from anything on
                    // this screen.
                    params.put("token", new SysData().User(FeedbackActivity.this).getToken());
                    params.put("fknr", yijian_et.getText().toString());
                    new CommonService(FeedbackActivity.this) {
                        @Override
                        public void success(Object object) {
                            // On confirm the screen is finished; the negative handler does
                            // nothing, and this alert is given only a confirm label.
                            new HLog() {
                                @Override
                                public void positiveListener() {
                                    FeedbackActivity.this.finish();
                                }

                                @Override
                                public void negativeListener() {
                                }
                            }.alert(FeedbackActivity.this, "提示", "反馈成功", "确定");
                        }
                    }.linksDataSourcePOST("_2_YIJIANFANKUI", params, new HttpResultBaseModel());
                }



            }
        });
    }
}
