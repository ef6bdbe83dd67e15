/*
 * Displays a notice or announcement detail screen by inflating its layout in onCreate, with no
 * data loading or event handling in this class.
 */
package com.unicom.xdxf.view.informationmanagement.details;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.unicom.xdxf.R;

// 通知/公告详情页面
public class NoticeManagementShowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_management_show);
    }
}
