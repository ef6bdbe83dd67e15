/*
 * Reuses the parent screen unchanged except for the title. The title is set after super.onCreate,
 * so it overwrites whatever title the parent set.
 */
package com.unicom.xdxf.view.communitywork;

import android.os.Bundle;

/**
 * 接诉即办 "more" screen from the community tab: the same four emergency tabs of pending tasks as
 * ToBeAcceptedSuccessActivity (the analysis sends stepStatus 0 for both), under its own title.
 */
public class ToBeAcceptedActivity extends ToBeAcceptedSuccessActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title_str.setText("接诉即办");
    }
}
