/*
 * Activity for editing notices that only performs the base onCreate and inflates no layout or
 * views.
 */
package com.unicom.xdxf.view.informationmanagement.edit;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

// 通知公告编辑页
public class NoticeManagementEditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
