package com.xq.fasterdialog.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xq.fasterdialog.dialog.base.BaseDialog;

/**
 * Stand-in for FasterDialog's NormalDialog, written from this app's callers: a title, a content
 * text and positive / negative buttons, built in code. A button press dismisses the dialog and
 * then calls its listener.
 */
public class NormalDialog extends BaseDialog {

    /** The material layout; it is the only layout this dialog has. */
    public static final int LAYOUT_METERAIL = 1;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final TextView titleView;
    private final TextView contentView;
    private final Button positiveButton;
    private final Button negativeButton;
    private OnDialogClickListener positiveListener;
    private OnDialogClickListener negativeListener;
    private int autoDismissTime;

    public NormalDialog(Context context) {
        super(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(48, 40, 48, 16);

        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        root.addView(titleView);

        contentView = new TextView(context);
        contentView.setTextSize(15);
        contentView.setPadding(0, 24, 0, 24);
        root.addView(contentView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (negativeListener != null) {
                    negativeListener.onClick(NormalDialog.this);
                }
            }
        });
        buttons.addView(negativeButton);
        positiveButton = new Button(context);
        positiveButton.setText("确定");
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (positiveListener != null) {
                    positiveListener.onClick(NormalDialog.this);
                }
            }
        });
        buttons.addView(positiveButton);
        root.addView(buttons);

        dialog.setContentView(root);
    }

    /**
     * The layout is ignored here, whereas the real dialog builds its content from it.
     */
    public NormalDialog setCustomView(int layout) {
        return this;
    }

    public NormalDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public NormalDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public NormalDialog setPositiveText(String text) {
        positiveButton.setText(text);
        return this;
    }

    /** The negative button is shown only once it has a text. */
    public NormalDialog setNegativeText(String text) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        return this;
    }

    public NormalDialog setPositiveListener(OnDialogClickListener listener) {
        this.positiveListener = listener;
        return this;
    }

    public NormalDialog setNegativeListener(OnDialogClickListener listener) {
        this.negativeListener = listener;
        return this;
    }

    public NormalDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /** Closes the dialog by itself this many milliseconds after show, without calling a listener. */
    public NormalDialog setAutoDismissTime(int time) {
        this.autoDismissTime = time;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (autoDismissTime > 0) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, autoDismissTime);
        }
    }
}
