package com.xq.fasterdialog.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * Stand-in for FasterDialog's BaseDialog, written from this app's callers: a platform
 * android.app.Dialog without a title bar, whose content the subclasses build in code.
 */
public class BaseDialog {

    /** Button callback; the dialog is already dismissed when it runs. */
    public interface OnDialogClickListener {
        void onClick(BaseDialog dialog);
    }

    protected final Dialog dialog;

    public BaseDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
