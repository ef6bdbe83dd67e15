/*
 * Shows an informational dialog with a fixed prompt title, the given message and a single confirm
 * button; no click listener is attached.
 */
package com.unicom.xdxf.unicomsdk.log;

import android.content.Context;

import com.xq.fasterdialog.dialog.NormalDialog;

public class UnicomAlert {

    private Context context;

    public UnicomAlert(Context context) {
        this.context = context;
    }

    public void show(String msg) {
        NormalDialog normalDialog = new NormalDialog(context);
        normalDialog.setCustomView(NormalDialog.LAYOUT_METERAIL)
                .setTitle("提示信息")
                .setContent(msg)
                .setPositiveText("确定")
                .show();
    }

}
