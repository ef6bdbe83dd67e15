/*
 * Loads the current user's complaint list for a status and shows it in a list view. huodonglist
 * sends the token and status along with the user's organisation id. Each entry becomes one
 * template_unicom_comlaint row in the datasource, and then a fresh adapter is attached. The
 * callback needs the list view and datasource from the five-argument constructor.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.ComlaintMyListModel;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ComlaintMyAnalysis {
    private Activity context;
    private XueDuXianFengAdapter adapter;
    private H9CListView listView;
    private List<CurrencyAdapterModel> datasource;
    private RefreshLayout refreshLayout;

    public ComlaintMyAnalysis(Activity context, XueDuXianFengAdapter adapter, H9CListView listView, List<CurrencyAdapterModel> datasource, RefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource = datasource;
        this.refreshLayout=refreshLayout;
    }


    /**
     * Sets only the activity; the list fields stay null.
     */
    public ComlaintMyAnalysis(Activity context) {
        this.context = context;
    }


    public void huodonglist(String status){
        Cuser cuser = new SysData().User(context);
        Map<String,String> map = new HashMap<>();
        map.put("token",cuser.getToken());
        map.put("status",status);
        CommonService commonService = new CommonService(context){
            @Override
            public void success(Object response) {
                ComlaintMyListModel comlaintListModel = (ComlaintMyListModel)response;

                for (ComlaintMyListModel.DataBean ib : comlaintListModel.getData()){

                    CurrencyAdapterModel c = new CurrencyAdapterModel();
                    c.setTemplateName("template_unicom_comlaint");
                    c.setTitle(Arrays.asList(ib.getTitle()));
                    // Event holds the entry's status as text, and event content holds its
                    // attachment value.
                    c.setEvent(Arrays.asList(ib.getStatus()+""));
                    // A null change time becomes the text "null" through concatenation, which
                    // stampToDate turns into an empty string.
                    c.setTime(Arrays.asList(stampToDate(ib.getChange_time()+"")));
                    c.setDataIds(ib.getId());
                    c.setEvent_content(Arrays.asList(ib.getAttach()));
                    datasource.add(c);
                }

                // Each response replaces the adapter with one whose listener ignores clicks.
                // datasource is never cleared, so repeated calls append to it.
                adapter = new XueDuXianFengAdapter(context,datasource) {
                    @Override
                    public void listener(String template, String dataIds, String eventType, String eventContent) {

                    }
                };
                listView.setAdapter(adapter);
            }
        };

        commonService.linksDataSourceFormat("_2_JIESUJIBAN_MY",cuser.getOrginID(),map,new ComlaintMyListModel());
    }


    /**
     * Parses s as epoch milliseconds and formats it as yyyy/MM/dd HH:mm:ss in the device time
     * zone. On failure, null or text shorter than 12 characters yields "" and longer text comes
     * back unchanged.
     */
    private String stampToDate(String s) {
        try{
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            long lt = new Long(s);
            Date date = new Date(lt);
            s =  sdf.format(date);
        }catch (Exception ex){
            if (s==null || s.length()<12){
                s = "";
            }
        }
        return s;
    }


}
