/*
 * Shows one system notice passed in by Intent extras: the "title", "orgn", "time" and "message"
 * strings go into four text views, with the message parsed as HTML, and the back button finishes
 * the activity.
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
import com.unicom.xdxf.unicomsdk.tag.FindView;

public class SysNoticeItemActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.textView143)
    protected TextView title;
    @FindView(id = R.id.textView852)
    protected TextView orgn;
    @FindView(id = R.id.textView854)
    protected TextView time;
    @FindView(id = R.id.textView85)
    protected TextView message;
    @FindView(id = R.id.title_str)
    protected TextView activityTitle;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_notice_item);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // All four extras are read by key; a key the caller did not set yields null.
        Intent intent = getIntent();
        String orgnStr = intent.getStringExtra("orgn");
        String titleStr = intent.getStringExtra("title");
        String timeStr = intent.getStringExtra("time");
        String messageStr = intent.getStringExtra("message");
        try {
            // Clears the shared header title; any exception here is caught and ignored, so the
            // remaining fields are still filled.
            activityTitle.setText("");
        } catch (Exception ex) {

        }
        orgn.setText(orgnStr);
        time.setText(timeStr);
        // The message extra is rendered as HTML markup rather than as plain text.
        message.setText(Html.fromHtml(messageStr));
        title.setText(titleStr);
    }
}
