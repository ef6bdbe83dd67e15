/*
 * Loads the co-building unit list for an approval status and shows it in a list view. huodonglist
 * sends the user's token and the status. Each returned unit becomes one template_unicom_units row
 * appended to the datasource, and then a fresh adapter is attached. The callback needs the list
 * view and datasource from the five-argument constructor.
 */
package com.unicom.xdxf.service;

import android.app.Activity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoBuildingUnitsAnalysis {
    private Activity context;
    private XueDuXianFengAdapter adapter;
    private H9CListView listView;
    private List<CurrencyAdapterModel> datasource;
    private RefreshLayout refreshLayout;

    public CoBuildingUnitsAnalysis(Activity context, XueDuXianFengAdapter adapter, H9CListView listView, List<CurrencyAdapterModel> datasource, RefreshLayout refreshLayout) {
        this.context = context;
        this.adapter = adapter;
        this.listView = listView;
        this.datasource = datasource;
        this.refreshLayout=refreshLayout;
    }


    /**
     * Sets only the activity; the adapter, list view and datasource stay null.
     */
    public CoBuildingUnitsAnalysis(Activity context) {
        this.context = context;
    }


    public void huodonglist(String spzt){
        Cuser cuser = new SysData().User(context);
        Map<String,String> map = new HashMap<>();
        map.put("token",cuser.getToken());
        // spzt is sent as the filter and is also stored as each row's event value.
        map.put("spzt",spzt);
        CommonService commonService = new CommonService(context){
            @Override
            public void success(Object response) {
                CoBuildingUnitsModel comlaintListModel = (CoBuildingUnitsModel)response;

                for (CoBuildingUnitsModel.DataBean ib : comlaintListModel.getData()){

                    CurrencyAdapterModel c = new CurrencyAdapterModel();
                    c.setTemplateName("template_unicom_units");
                    c.setTitle(Arrays.asList(ib.getGzdwname()));
                    c.setShortTitle(Arrays.asList(ib.getSpjg()));
                    c.setOrganization(Arrays.asList(ib.getGzdwid()));
                    c.setEvent(Arrays.asList(spzt));
                    c.setTime(Arrays.asList(""));
                    c.setDataIds(ib.getId());
                    c.setEvent_content(Arrays.asList(""));
                    // Rows are appended without clearing datasource, so each call adds to the rows
                    // from earlier calls.
                    datasource.add(c);
                }

                // The adapter is replaced on every response, and its listener ignores clicks.
                adapter = new XueDuXianFengAdapter(context,datasource) {
                    @Override
                    public void listener(String template, String dataIds, String eventType, String eventContent) {

                    }
                };
                listView.setAdapter(adapter);
            }
        };

        commonService.linksDataSource("_2_GONGZHUGONGJIANDANWEILIEBIAO",map,new CoBuildingUnitsModel());
    }


    /**
     * Reads s as epoch milliseconds and formats it as yyyy/MM/dd HH:mm:ss in the device time zone.
     * If parsing fails, null or text under 12 characters gives an empty string and longer text is
     * returned unchanged; for example, "abc" gives "".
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
