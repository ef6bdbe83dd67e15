/*
 * Takes a code's text typed by the user and returns it to the calling activity as a result.
 * onCreate sets the layout before touching the @FindView fields, then sets the title and wires two
 * listeners. The back area finishes without setting a result. The confirm button puts the text
 * under DECODED_CONTENT_KEY before finishing.
 */
package com.unicom.xdxf.unicomsdk.zxing.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.unicomsdk.tag.FindView;

/**
 * Stand-in for the zxing camera scanner: the camera is a device this host does not have, so the
 * code's text is typed in instead of scanned. 确定 returns it as "codedContent" with RESULT_OK,
 * which is what the scanner hands back after a successful decode; back returns no data.
 */
public class CaptureActivity extends XuDuXianFengActivity {

    /**
     * Callers read the result under this key, so renaming it breaks every reader of the scan
     * result.
     */
    public static final String DECODED_CONTENT_KEY = "codedContent";

    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.capture_content)
    protected EditText content;
    @FindView(id = R.id.capture_ok)
    protected Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        title.setText("扫一扫");
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult leaves RESULT_CANCELED and no data intent.
                finish();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The text is returned untrimmed. An empty field still returns RESULT_OK with an
                // empty string.
                intent.putExtra(DECODED_CONTENT_KEY, content.getText().toString());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }
}
