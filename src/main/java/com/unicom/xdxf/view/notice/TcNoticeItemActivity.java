/*
 * Shows one notice from Intent extras and then reports it as read: the "title", "time" and
 * "message" extras fill the text views, and the "notice" extra is sent with the token in a POST
 * through CommonService. The success callback only writes a log line; nothing on screen waits on
 * it.
 */
package com.unicom.xdxf.view.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.HashMap;
import java.util.Map;

public class TcNoticeItemActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.textView852)
    protected TextView orgn;
    @FindView(id = R.id.textView854)
    protected TextView time;
    @FindView(id = R.id.textView85)
    protected TextView message;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tc_notice_item);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // Final because the anonymous success handler below captures it for its log message.
        final String notice = intent.getStringExtra("notice");
        String titleStr = intent.getStringExtra("title");
        String timeStr = intent.getStringExtra("time");
        String messageStr = intent.getStringExtra("message");
        // The title extra is placed in the view bound to textView852.
        orgn.setText(titleStr);
        time.setText(timeStr);
        message.setText(Html.fromHtml(messageStr));
        //设置已读状态
        Map<String, String> data = new HashMap<>();
        // The token comes from the static Context.TOKEN_ value, not from the user record read
        // through SysData.
        data.put("token", Context.TOKEN_);
        CommonService service = new CommonService(this) {
            @Override
            public void success(Object object) {
                UnicomLog log = new UnicomLog();
                log.e("通知:" + notice + " >已经阅读");
            }
        };
        // The notice id is the second argument, beside the service key and the token map; the
        // response is parsed into an HttpResultBaseModel.
        service.linksDataSourceFormatPOST("_2_APP_NOTICE_READ", notice, data, new HttpResultBaseModel());
    }
}
