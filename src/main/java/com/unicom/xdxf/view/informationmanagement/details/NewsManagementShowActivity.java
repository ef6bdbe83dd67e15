/*
 * Shows a news detail page by inflating its layout on creation; no data is read or bound here.
 */
package com.unicom.xdxf.view.informationmanagement.details;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.unicom.xdxf.R;

// 新闻管理详情页面
public class NewsManagementShowActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_management_show);
    }
}
