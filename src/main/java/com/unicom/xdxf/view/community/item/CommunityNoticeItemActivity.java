/*
 * Shows a screen that only runs the base activity's setup and then inflates the notice item
 * layout, with no data or listeners.
 */
package com.unicom.xdxf.view.community.item;

import android.os.Bundle;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;

public class CommunityNoticeItemActivity extends XuDuXianFengActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice_item);
    }
}
