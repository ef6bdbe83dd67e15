/*
 * Fetches the first page of pending tasks filtered by an emergency value and shows them in a list
 * view. huodonglist sends the request through an anonymous CommonService. Its success callback
 * maps each returned list entry into a CurrencyAdapterModel, appends it to the shared datasource,
 * and then wraps that list in a new XueDuXianFengAdapter set on the list view. stampToDate turns
 * each entry's change time into display text.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.JieSuJiBanBanLiModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ToBeAcceptedForHandleAnalysis {
    private Activity context;
    private H9CListView listView;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> datasource;
    private RefreshLayout refreshLayout;
    /**
     * Keeps the list view, adapter and backing list that huodonglist fills; the single-argument
     * constructor leaves them null, so huodonglist needs this constructor.
     */
    public ToBeAcceptedForHandleAnalysis(Activity context, XueDuXianFengAdapter adapter
            , H9CListView listView
            , List<CurrencyAdapterModel> datasource, RefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource = datasource;
        this.refreshLayout = refreshLayout;
    }

    public ToBeAcceptedForHandleAnalysis(Activity context) {
        this.context = context;
    }

    public void huodonglist(String emergency,String s) {

        SysData data = new SysData();

        data.User(context);

        new CommonService(context) {
            @Override
            public void success(Object object) {
                JieSuJiBanBanLiModel zhiLiangModel = (JieSuJiBanBanLiModel) object;
                // Entries are appended after whatever datasource already holds; nothing is cleared
                // first, so repeated calls accumulate rows.
                for (JieSuJiBanBanLiModel.DataBean.ListBean
                        listBean : zhiLiangModel.getData().getList()) {
                        CurrencyAdapterModel model = new CurrencyAdapterModel();

                        model.setTemplateName("template_unicom_comlaint_handle_list");

                        // The order is positional: title, emergency code, emergency name, status;
                        // the "" + prefix converts the non-string fields to text.
                        model.setTitle(Arrays.asList(
                                listBean.getTitle(),
                                "" + listBean.getEmergency(),
                                "" + listBean.getEmergencyName(),
                                listBean.getStatus()));

                        model.setShortTitle(Arrays.asList(listBean.getStepStatusName()));

                        model.setEvent(Arrays.asList("" + listBean.getStepStatus()));

                        model.setTime(Arrays.asList(stampToDate(listBean.getChangeTime() + "")));

                        model.setDataIds(listBean.getId());

                        model.setPDataIsd(Arrays.asList(listBean.getId()));

                        model.setEvent_content(Arrays.asList(listBean.getStepId()));

                        datasource.add(model);
                    }

                // A fresh adapter is built over the same datasource list each time a response
                // arrives, and its listener does nothing with clicks.
                adapter = new XueDuXianFengAdapter(context, datasource) {

                    @Override
                    public void listener(String event, String event_bundel, String dataIds, String title) {

                    }
                };
                listView.setAdapter(adapter);
            }
        }.linksDataSource("_2_JIESUJIBAN_TASK"
                , new HashMap<String, String>() {{
                    put("token", Context.TOKEN_);
                    put("limit", "10");
                    put("page", "1");
                    put("emergency", emergency);
                    put("stepStatus", "0");
                }}, new JieSuJiBanBanLiModel());

    }

    /**
     * Parses s as epoch milliseconds and formats it in the device's default time zone. On any
     * failure, including null or non-numeric text, it returns s unchanged if s has at least 12
     * characters, and an empty string otherwise: a 16-character text date passes through, while
     * "abc" becomes "".
     */
    private String stampToDate(String s) {
        String res;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            res = simpleDateFormat.format(date);
        } catch (Exception e) {
            res = "";
            if (s!=null&&s.length()>=12){
                res=s;
            }
        }
        return res;
    }

}
