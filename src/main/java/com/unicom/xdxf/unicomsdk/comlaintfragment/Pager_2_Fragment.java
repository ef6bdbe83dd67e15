/*
 * Lists the entries for one PagerTab with pull-to-refresh and routes taps to an edit or item
 * screen. After the parent builds the view, a refresh listener and a click listener are attached
 * to the inherited widgets. The refresh listener rebuilds dataSource and adapter and asks
 * ComlaintMyAnalysis to fill them for the tab's first event id. The click listener reads rows back
 * from that same adapter, so both listeners share these fields.
 */
package com.unicom.xdxf.unicomsdk.comlaintfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.service.ComlaintMyAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pager_2_Fragment  extends XuDuXianFengFragment {
    /**
     * Null when built with the empty constructor; refreshes then stop at the null check and load
     * nothing.
     */
    private PagerTab pagerTab;
    public  Pager_2_Fragment(){
    }
    public  Pager_2_Fragment(PagerTab pagerTab){
        this.pagerTab=pagerTab;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Called before the null check so the refresh animation finishes after 1000 ms
                // whether or not loading happens.
                refreshlayout.finishRefresh(1000);
                if (pagerTab == null) {
                    return;
                }
                // Replaced on every refresh so repeated pulls never show duplicate rows; the first
                // event id is taken with get(0), which fails on an empty list.
                dataSource =new ArrayList<CurrencyAdapterModel>();
                channelIds=pagerTab.getEvent();
                adapter=new XueDuXianFengAdapter(getActivity(), dataSource) {
                    public void listener(String uuid, String sfsy, String operationtype, String theme) {
                    }
                };
                // The loader receives the list, adapter, list view and refresh layout together.
                new ComlaintMyAnalysis(getActivity(), adapter,listView,dataSource,refreshLayout).huodonglist(channelIds.get(0));

            }
        });
        // Starts a refresh immediately instead of waiting for the user to pull.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel currencyAdapterModel= (CurrencyAdapterModel)adapter.getItem(position);
                Map<String,String> optionsonly=new HashMap<String,String>();
                optionsonly.put("id",currencyAdapterModel.getDataIds());
                optionsonly.put("uuid",currencyAdapterModel.getEvent_content().get(0));
                // Routing depends only on the row's first event value: "0" goes to the edit
                // screen, anything else to the item screen.
                if(currencyAdapterModel.getEvent().get(0).equals("0")){
                    Hinge hinge=new Hinge(getActivity());
                    hinge.openActivity("COMLAINTMY_EDIT",optionsonly,false,true,200);
                }else{
                    Hinge hinge=new Hinge(getActivity());
                    hinge.openActivity("COMLAINTMY_ITEM",optionsonly,false,true,200);
                }

            }
        });
        return  view;
    }

}
