/*
 * Shows modal dialogs through the fasterdialog NormalDialog and forwards button taps to abstract
 * hooks that a subclass implements. Both alert variants use the material layout and ignore touches
 * outside the dialog. They also swallow any exception, so a failure to build or show the dialog
 * produces no dialog and no error.
 */
package com.unicom.xdxf.unicomsdk.log;

import android.content.Context;

import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

public abstract class HLog {
    /**
     * One-button form: only positiveListener is wired, so negativeListener is never called from
     * here.
     */
    public void alert(Context context,String title,String content,String positive){
        try{
            NormalDialog dialog = new NormalDialog(context);
            dialog.setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            positiveListener();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .setTitle(title)
                    .setContent(content)
                    .setPositiveText(positive)
                    .show();
        }catch (Exception e){}
    }
    /**
     * Two-button form: the positive and negative buttons call positiveListener and
     * negativeListener respectively.
     */
    public void alert(Context context,String title,String content,String positive,String negative){
        try{
            NormalDialog dialog = new NormalDialog(context);
            dialog.setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            positiveListener();
                        }
                    }).setNegativeListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            negativeListener();
                        }
                    })
                    .setCanceledOnTouchOutside(false)
                    .setTitle(title)
                    .setContent(content)
                    .setNegativeText(negative)
                    .setPositiveText(positive)
                    .show();
        }catch (Exception e){}
    }
    /**
     * Invoked from the dialog callback, which receives the dialog but does not pass it on.
     */
    public abstract void positiveListener();
    public abstract void negativeListener();
}
