/*
 * Wraps GET requests for screens. Each linksDataSource variant builds a URL from the
 * Context.HTTP_URL table and sends it with the given query map through XueDuXianFengHttpUtils.
 * Transport failures show an error dialog on the UI thread. Each response is stored in res and
 * decoded on the UI thread, first into a status envelope and, if that signals success, into the
 * runtime class of reClass, which is handed to the abstract success. Three variants use the
 * APP_URL_2 base with the envelope checked by analysisData; linksDataSource_1 uses the APP_URL
 * base with the result-code envelope of analysisData_1.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.HttpResultCMSBaseModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.xq.fasterdialog.dialog.NormalDialog;

import java.util.Map;

public abstract class UploadHeadImgService {
    /**
     * Raw body of the most recent response; every variant overwrites it before decoding.
     */
    private String res;
    /**
     * Used to run dialogs and decoding on the UI thread and as the dialogs' context.
     */
    private Activity activity;
    public UploadHeadImgService(Activity activity) {
        this.activity=activity;
    }
    /**
     * Here url is a literal path appended to the APP_URL_2 base, not a key into HTTP_URL.
     */
    public void linksDataSourceURL(String url, Map<String, String> map, Object reClass) {
        url=(String) Context.HTTP_URL.get("APP_URL_2")+url;
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Transport errors are shown as a dialog with the error text and a single
                        // confirm button; success is not called.
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误").setContent(error).setPositiveText("确定").show();
                    }
                });
            }
            @Override
            public void resposer(String reString) {
                res = reString;
                analysisData(res, reClass);
            }
        }.requestGET(url, map);
    }

    public void linksDataSourceFormat(String url,String value, Map<String, String> map, Object reClass) {
        // Here url is a key whose HTTP_URL entry is a format pattern, and value fills its
        // placeholder; for example, a pattern "/item/%s" with value "42" gives "/item/42" after
        // the base.
        url=(String) Context.HTTP_URL.get("APP_URL_2")+String.format((String)Context.HTTP_URL.get(url),value);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误").setContent(error).setPositiveText("确定").show();
                    }
                });
            }
            @Override
            public void resposer(String reString) {
                res = reString;
                analysisData(res, reClass);
            }
        }.requestGET(url, map);
    }

    public void linksDataSource(String url, Map<String, String> map, Object reClass) {
        // Here url is a key looked up in HTTP_URL, and the stored path is appended to the
        // APP_URL_2 base.
        url=(String) Context.HTTP_URL.get("APP_URL_2")+(String)Context.HTTP_URL.get(url);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误").setContent(error).setPositiveText("确定").show();
                    }
                });
            }
            @Override
            public void resposer(String reString) {
                res = reString;
                analysisData(res, reClass);
            }
        }.requestGET(url, map);
    }
    public void linksDataSource_1(String url, Map<String, String> map, Object reClass) {
        // Works like linksDataSource but against the APP_URL base, and the body is checked with
        // the result-code envelope of analysisData_1.
        url=(String) Context.HTTP_URL.get("APP_URL")+(String)Context.HTTP_URL.get(url);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void failure(String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new NormalDialog(activity)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误").setContent(error).setPositiveText("确定").show();
                    }
                });
            }
            @Override
            public void resposer(String reString) {
                res = reString;
                analysisData_1(res, reClass);
            }
        }.requestGET(url, map);
    }

    /**
     * reClass is only a type token: a new object of its runtime class is decoded from the same
     * body, so the instance passed in is not filled.
     */
    private void analysisData(final String reString, final Object reClass) {

        activity.runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {
                HttpResultBaseModel httpResultBaseModel = gson.fromJson(reString, HttpResultBaseModel.class);
                // Only a true status leads to success; otherwise the envelope's message is shown
                // in an error dialog and the caller gets no callback.
                if (httpResultBaseModel.isStatus()) {
                    Object object = gson.fromJson(reString, reClass.getClass());
                    new UnicomLog().e("返回");
                    success(object);
                } else {
                    String message = httpResultBaseModel.getMessage();
                    new NormalDialog(activity)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误").setContent(message).setPositiveText("确定").show();
                }
            }
        });

    }

    private void analysisData_1(final String reString, final Object reClass) {

        activity.runOnUiThread(new Runnable() {
            Gson gson = new Gson();

            @Override
            public void run() {
                HttpResultCMSBaseModel model = gson.fromJson(reString, HttpResultCMSBaseModel.class);
                // A result of 1 means success; any other value, such as 0, shows the message
                // dialog instead.
                boolean isSuccess=model.getResult()==1?true:false;
                if (isSuccess) {
                    Object object = gson.fromJson(reString, reClass.getClass());
                    new UnicomLog().e("返回");
                    success(object);
                } else {
                    String message = model.getMessage();
                    new NormalDialog(activity)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setTitle("错误").setContent(message).setPositiveText("确定").show();
                }
            }
        });

    }


    /**
     * Called on the UI thread with an object of reClass's runtime class; callers cast it back to
     * that type.
     */
    public abstract void success(Object object);
}
