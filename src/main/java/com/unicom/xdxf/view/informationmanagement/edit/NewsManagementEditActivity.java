/*
 * Activity for editing news that only runs the base creation step and sets no layout.
 */
package com.unicom.xdxf.view.informationmanagement.edit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// 新闻管理保存编辑页
public class NewsManagementEditActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
}
