/*
 * Loads items with a given status for the current user and shows each one as a
 * "template_unicom_comlaint_lodding" row. huodonglist sends the token and status under the
 * "_2_YISHOULISUQIU" key. Its success callback appends one row per returned item to the shared
 * datasource, then replaces the adapter with a new one whose listener does nothing and sets it on
 * the list view. Change times are turned into readable text by stampToDate.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ComplateButComlpateModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompleteButCompletedAnalysis {

    private Activity context;
    private XueDuXianFengAdapter adapter;
    private  H9CListView listView;
    private List<CurrencyAdapterModel> datasource;
    private RefreshLayout refreshLayout;
    /**
     * Only this constructor sets the adapter, list view and datasource that the success callback
     * of huodonglist uses.
     */
    public CompleteButCompletedAnalysis(Activity context, XueDuXianFengAdapter adapter, H9CListView listView,
                                        List<CurrencyAdapterModel> datasource,RefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource=datasource;
        this.refreshLayout=refreshLayout;
    }

    /**
     * Sets only the context, leaving datasource and listView null, so huodonglist's success
     * callback needs the full constructor.
     */
    public CompleteButCompletedAnalysis(Activity context){
        this.context=context;
    }
    public void huodonglist(String status){
        Cuser user = new SysData().User(context);
        Map<String,String> objectMap = new HashMap<>();
        objectMap.put("token",user.getToken());
        objectMap.put("status",status);
        CommonService commonService = new CommonService(context){
            @Override
            public void success(Object resultData) {
                ComplateButComlpateModel com = (ComplateButComlpateModel) resultData;
                // Rows are appended after any already in datasource.
                for (ComplateButComlpateModel.DataBean userBean : com.getData()) {
                    CurrencyAdapterModel model = new CurrencyAdapterModel();
                    model.setTemplateName("template_unicom_comlaint_lodding");
                    // The title list has two entries: the item title, then its status name.
                    model.setTitle(Arrays.asList(userBean.getTitle(),userBean.getStatus_name()));
                    model.setShortTitle(Arrays.asList(userBean.getEmergency_name()));//紧急程度
                    // The event slot holds the numeric status as text rather than an event name.
                    model.setEvent(Arrays.asList(userBean.getStatus()+""));
                    // The change time is turned into a string first, so a null value reaches
                    // stampToDate as "null".
                    model.setTime(Arrays.asList(stampToDate(userBean.getChange_time()+"")));//更新时间
                    model.setDataIds(userBean.getId());//事件ID
                    model.setEvent_content(Arrays.asList(userBean.getAttach()));
                    datasource.add(model);
                }

                // A new adapter is built on every success, and its empty listener means taps on
                // these rows do nothing here.
                adapter = new XueDuXianFengAdapter(context,datasource) {
                    @Override
                    public void listener(String event, String contentId, String dateid, String datatype) {

                    }
                };

                listView.setAdapter(adapter);

            }
        };
        // A key is passed to linksDataSource, where the other services pass a full URL to
        // linksDataSourceURL.
        commonService.linksDataSource("_2_YISHOULISUQIU",objectMap, new ComplateButComlpateModel());
    }

    /**
     * Reads s as epoch milliseconds and formats it as "yyyy/MM/dd HH:mm:ss" in the default time
     * zone. If parsing fails, s is returned unchanged, unless it is null or shorter than 12
     * characters, in which case the result is empty. For example, "null" has 4 characters, so it
     * gives "".
     */
    private String stampToDate(String s){
        String res="";
        try {
            res=s;
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            // Throws NumberFormatException for null or for anything that is not a whole number,
            // and that leads to the catch below.
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        }catch (Exception e){
            if(s==null||s.length()<12){
                res="";
            }
        }
        return res;
    }
}
