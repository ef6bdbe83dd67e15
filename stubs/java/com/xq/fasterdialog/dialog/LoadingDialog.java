package com.xq.fasterdialog.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.xq.fasterdialog.dialog.base.BaseDialog;

/**
 * Stand-in for FasterDialog's LoadingDialog, written from this app's callers: a spinner and a
 * text, built in code.
 */
public class LoadingDialog extends BaseDialog {

    private final TextView textView;

    public LoadingDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(48, 40, 48, 40);
        root.addView(new ProgressBar(context));
        textView = new TextView(context);
        textView.setText("加载中...");
        textView.setPadding(32, 0, 0, 0);
        root.addView(textView);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(root);
    }

    public LoadingDialog setLoadingText(String text) {
        textView.setText(text);
        return this;
    }
}
