/*
 * Shows the developer test layout; its only behaviour is that tapping the left menu closes the
 * screen by finishing the Activity, with no other state or calls.
 */
package com.unicom.xdxf.view.development;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.unicomsdk.tag.FindView;

/**
 *
 * activity_development，开发者测试的Activity
 */
public class DevelopmentActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_development);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DevelopmentActivity.this.finish();
            }
        });
    }
}
