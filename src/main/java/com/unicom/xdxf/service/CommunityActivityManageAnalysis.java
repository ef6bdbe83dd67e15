/*
 * Fetches community activities for one status filter and turns each one into a
 * CurrencyAdapterModel row of a list view. huodonglist sends a GET with the stored token and the
 * filter, keeps the reply in resultJsonData, and result1 then appends the rows on the UI thread
 * and sets the adapter. linksDataSourcepush publishes one draft, and analysisDataPush shows the
 * outcome in a dialog whose OK reloads the screen. The one-argument constructor leaves the
 * adapter, list view, data source and refresh layout null, and result1 and both push dialogs read
 * them.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.CommunityActivityManageModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.http.XueDuXianFengHttpUtils;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.view.community.CommunityActivityManageActivity;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityActivityManageAnalysis {
    private Activity context;
    private H9CListView listView;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> datasource;
    /**
     * Written by huodonglist's callback and read by result1's runnable when it runs, so
     * overlapping requests share it.
     */
    private String resultJsonData;
    private RefreshLayout refreshLayout;

    public CommunityActivityManageAnalysis(Activity context, XueDuXianFengAdapter adapter, H9CListView listView, List<CurrencyAdapterModel> dataSource, RefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource = dataSource;
        this.refreshLayout =refreshLayout;
    }

    public CommunityActivityManageAnalysis(Activity context) {
        this.context = context;

    }

    /**
     * hdzt is sent as the status filter; the token comes from the stored user each call.
     */
    public void huodonglist(String hdzt) {
        String url = Context.HTTP_URL.get("APP_URL_2") + Context.HTTP_URL.get("_2_SQFW_SHEQUHUODONG");
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(context);
        Map<String,String> map =new HashMap<>();
        map.put("token",cuser.getToken());
        map.put("hdzt",hdzt);
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String resultJsonData) {
                CommunityActivityManageAnalysis.this.resultJsonData = resultJsonData;
                result1();
            }
            // A failed request shows nothing and leaves the list unchanged.
            @Override
            public void failure(String message) {

            }
        };
        x.requestGET(url, map);
    }

    private void result1() {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Gson gson =new Gson();
                //json数据结构
                HttpResultBaseModel baseHttpModel = gson.fromJson(resultJsonData, HttpResultBaseModel.class);
                // Rows are built only when the status flag is true; a refusal is ignored silently.
                boolean status = baseHttpModel.isStatus();
                if(status){
                    CommunityActivityManageModel commonModel = new Gson().fromJson(resultJsonData, CommunityActivityManageModel.class);
                    List<CommunityActivityManageModel.DataBean>dataBeen=commonModel.getData();
                    // Rows are appended to the existing data source, so a reload needs an emptied
                    // list first or rows repeat.
                    for (CommunityActivityManageModel.DataBean dataBean : dataBeen) {
                        String dataIds = dataBean.getId();
                        CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                        currencyAdapterModel.setDataIds(dataIds);
                        currencyAdapterModel.setPDataIsd(Arrays.asList(dataBean.getId()));
                        // The image path from the reply is prefixed with the APP_URL_2 base to
                        // form a full address.
                        currencyAdapterModel.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2") +dataBean. getHdimg()));
                        // Time is a two-entry list, start first and end second.
                        currencyAdapterModel.setTime(Arrays.asList(dataBean.getStarttime(),dataBean.getEndtime()));
                        currencyAdapterModel.setOrganization(Arrays.asList(dataBean.getOrgnid()));
                        currencyAdapterModel.setTitle(Arrays.asList(dataBean.getHdbt()));
                        currencyAdapterModel.setTemplateName("template_unicom_community_activity");
                        // Every row carries the full raw reply text as its short title.
                        currencyAdapterModel.setShortTitle(Arrays.asList(resultJsonData));
                        String hdzt =dataBean.getHdzt();
                        currencyAdapterModel.setEvent(Arrays.asList(hdzt));
                        datasource.add(currencyAdapterModel);
                    }
                    // Set after all rows are added; an empty data list still sets the adapter over
                    // the unchanged list.
                    listView.setAdapter(adapter);
                }
            }
        });
    }


    private void linksDataSourcepush(String dataID, final String hdzt) {
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(context);
        String url = Context.HTTP_URL.get("APP_URL_2");
        String apiUrl = Context.HTTP_URL.get("_2_SQFW_CAOGAOFABU");
        Map<String, String> map = new HashMap<>();
        map.put("token", cuser.getToken());
        // The base and the API pattern are joined before formatting, so a pattern "x/%s" with id
        // "12" gives base + "x/12".
        String format = String.format(url + apiUrl, dataID);
        XueDuXianFengHttpUtils<HttpResultBaseModel> x = new XueDuXianFengHttpUtils<HttpResultBaseModel>() {
            @Override
            public void resposer(String resultJsonDataSource) {
                analysisDataPush(resultJsonDataSource,hdzt);

            }
            @Override
            public void failure(String message) {

            }
        };
        x.requestGET(format, map);
    }

    private void analysisDataPush(final String resultJsonDataSource, String hdzt) {
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Gson gson = new Gson();
                //json数据结构
                HttpResultBaseModel baseHttpModel = gson.fromJson(resultJsonDataSource, HttpResultBaseModel.class);
                boolean status = baseHttpModel.isStatus();
                if (status) {
                    // Both outcomes use the same OK action; only the title and text differ.
                    new NormalDialog(context)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    // Points the field at a new empty list, then requires the
                                    // context to be a CommunityActivityManageActivity, or the cast
                                    // throws ClassCastException, before calling load and starting
                                    // a refresh.
                                    datasource= new ArrayList<>();
                                    CommunityActivityManageActivity communityActivityActivity =(CommunityActivityManageActivity)context;
                                    communityActivityActivity.load();
                                refreshLayout.autoRefresh();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setTitle("提示")
                            .setContent("发布成功")
                            .setPositiveText("确定").show();

                } else {
                    // A refused publish shows the server's message under an error title.
                    new NormalDialog(context)
                            .setCustomView(NormalDialog.LAYOUT_METERAIL)
                            .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    datasource= new ArrayList<>();
                                    CommunityActivityManageActivity communityActivityActivity =(CommunityActivityManageActivity)context;
                                    communityActivityActivity.load();
                                    refreshLayout.autoRefresh();
                                }
                            })
                            .setCanceledOnTouchOutside(false)
                            .setTitle("错误")
                            .setContent(baseHttpModel.getMessage())
                            .setPositiveText("确定").show();
                }
            }
        });
    }


}
