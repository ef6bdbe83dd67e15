/*
 * Fetches JSON over HTTP GET from a URL built from entries in Context.HTTP_URL, checks the common
 * status flag in the reply, and hands the reply to the subclass's success method. Before the
 * hand-off, the reply is parsed into the runtime class of an object the caller supplies. The two
 * request methods differ only in how the path is built. Their response callbacks store the raw
 * body in res and call analysisData. A transport failure shows an error dialog on the activity's
 * UI thread, and a false status shows one with the server's message.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.xq.fasterdialog.dialog.NormalDialog;

import java.util.Map;

public abstract class LoadUIService {
    private Activity activity;
    /**
     * Holds the body of the most recent response. Every response on this instance overwrites it
     * just before it is parsed, so all requests share it.
     */
    private String res;

    public LoadUIService(Activity activity) {
        this.activity=activity;
    }


    /**
     * url_params is a key into HTTP_URL whose value is a format pattern, and s fills it. For
     * example, a pattern "detail/%s" with s "42" gives APP_URL_2's value followed by "detail/42".
     * map goes to requestGET with the URL.
     */
    public void linksDataSourceFormat(String url_params, String s, Map<String, String> map, final Object reClass){
        String url_r = Context.HTTP_URL.get("APP_URL_2")+String.format(Context.HTTP_URL.get(url_params),s);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){
            @Override
            public void failure(final String err) {
                // The failure callback posts through runOnUiThread so that the dialog is built on
                // the activity's UI thread, whatever thread the callback runs on.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setTitle("错误")
                                .setContent(err)
                                .setPositiveText("确定")
                                .show();
                    }
                });

            }

            @Override
            public void resposer(String s) {
                res=s;
                analysisData(res,reClass);
            }
        }.requestGET(url_r,map);
    }

    /**
     * Works like linksDataSourceFormat, except that the HTTP_URL value for url_params is appended
     * as it is, with no formatting.
     */
    public void linksDataSource(String url_params, Map<String, String> map, final Object reClass){
        String url_r = Context.HTTP_URL.get("APP_URL_2")+Context.HTTP_URL.get(url_params);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){
            @Override
            public void failure(final String err) {
                // Any exception thrown while posting the dialog is swallowed, so a failure never
                // propagates out of this callback.
                try{
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                                    .setTitle("错误")
                                    .setContent(err)
                                    .setPositiveText("确定")
                                    .show();
                        }
                    });
                }catch (Exception e){

                }


            }

            @Override
            public void resposer(String s) {
                res=s;
                analysisData(res,reClass);
            }
        }.requestGET(url_r,map);
    }


    /**
     * Parses the body twice: first as HttpResultBaseModel to read the status flag, then into o's
     * runtime class. So o serves only as a type token and its own field values are not used. o
     * must be non-null.
     */
    private void analysisData(String reString, Object o) {
        Gson gson = new Gson();
        HttpResultBaseModel model = gson.fromJson(reString, HttpResultBaseModel.class);
        if(model.isStatus()){
            Class<?> aClass = o.getClass();
            Object o1 = gson.fromJson(reString, aClass);
            new UnicomLog().e("返回");
            success(o1);
        }else{
            String message = model.getMessage();
            new NormalDialog(activity).setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setTitle("错误")
                    .setContent(message)
                    .setPositiveText("确定")
                    .show();
        }
    }





    /**
     * Receives the object parsed into reClass's class. It is called only when the reply's status
     * is true.
     */
    public abstract void success(Object o);




}
