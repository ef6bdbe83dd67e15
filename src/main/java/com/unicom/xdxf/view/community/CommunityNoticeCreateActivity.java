/*
 * Inflates the community notice creation layout and adds nothing beyond the base activity's
 * onCreate.
 */
package com.unicom.xdxf.view.community;

import android.os.Bundle;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;

/**
 * @ 描述 【社区通知创建】
 */
public class CommunityNoticeCreateActivity extends XuDuXianFengActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice_create);
    }
}
