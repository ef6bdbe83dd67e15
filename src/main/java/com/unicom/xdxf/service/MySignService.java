/*
 * Issues HTTP GET requests whose URLs are built from the SDK Context's HTTP_URL table and checks
 * the JSON reply's status. On success it passes the reply, parsed into the runtime class of a
 * caller-supplied object, to the subclass's success method on the activity's UI thread. Three
 * request methods use the APP_URL_2 base and the HttpResultBaseModel status flag.
 * linksDataSource_1 uses the APP_URL base and treats a result of 1 in HttpResultCMSBaseModel as
 * success. Every response callback first stores the body in res and then parses it. A transport
 * failure or a failed status is shown as an error dialog.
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

public abstract class MySignService {
    private Activity activity;
    /**
     * Body of the latest response from any request on this instance. Each response overwrites it
     * before the body is parsed.
     */
    private String res;

    public MySignService(Activity activity) {
        this.activity=activity;
    }

    /**
     * Here url_params is not a key: it is a path appended directly to APP_URL_2's value.
     */
    public void linksDataSourceURL(String url_params, Map<String, String> map, final Object reClass){
        String url_r = Context.HTTP_URL.get("APP_URL_2")+url_params;
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){
            @Override
            public void failure(final String err) {
                // Posted to the UI thread so the dialog is built there, whatever thread the HTTP
                // callback runs on.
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
     * The HTTP_URL value for url_params is a format pattern, completed with url_path by
     * String.format. For example, a pattern "list/%s" with url_path "7" gives "list/7" after the
     * base.
     */
    public void linksDataSourceFormat(String url_params, String url_path, Map<String, String> map, final Object reClass){
        String url_r = Context.HTTP_URL.get("APP_URL_2")+String.format(Context.HTTP_URL.get(url_params),url_path);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){
            @Override
            public void failure(final String err) {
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
     * Looks up both the base and the path in HTTP_URL and joins them with no formatting.
     */
    public void linksDataSource(String url_params, Map<String, String> map, final Object reClass){
        String url_r = Context.HTTP_URL.get("APP_URL_2")+Context.HTTP_URL.get(url_params);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){
            @Override
            public void failure(final String err) {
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
     * Differs from linksDataSource only in the base key and in sending the body to analysisData_1.
     */
    public void linksDataSource_1(String url_params, Map<String, String> map, final Object reClass){
        String url_r = Context.HTTP_URL.get("APP_URL")+Context.HTTP_URL.get(url_params);
        new XueDuXianFengHttpUtils<HttpResultBaseModel>(){
            @Override
            public void failure(final String err) {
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
                analysisData_1(res,reClass);
            }
        }.requestGET(url_r,map);
    }


    private void analysisData(final String reString , final Object o) {
        // Parsing, the dialog and success all run inside runOnUiThread, so success may update
        // views directly.
        activity.runOnUiThread(new Runnable() {
            Gson gson = new Gson();
            @Override
            public void run() {
                // The first parse reads only the common status. The second parse targets o's
                // runtime class, so o acts as a type token and must be non-null.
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
        });
    }


    private void analysisData_1(final String reString , final Object o) {
        activity.runOnUiThread(new Runnable() {
            Gson gson = new Gson();
            @Override
            public void run() {
                // Here success means a result equal to 1. Any other value shows the server's
                // message in the dialog.
                HttpResultCMSBaseModel model = gson.fromJson(reString, HttpResultCMSBaseModel.class);
                boolean status = model.getResult()==1?true:false;
                if(status){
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
        });
    }


    /**
     * Called on the UI thread with the parsed object, once per successful response.
     */
    public abstract void success(Object o);




}
