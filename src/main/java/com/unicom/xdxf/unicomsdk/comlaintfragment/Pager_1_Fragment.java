/*
 * Shows a pull-to-refresh list for one PagerTab and opens a follow-up screen when a row is tapped.
 * onCreateView lets the parent build the view. It then wires the inherited refreshLayout and
 * listView. Each refresh installs a new list and adapter and passes them, with the list view and
 * refresh layout, to ComlaintMyAnalysis, which loads entries for the tab's first event id.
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

public class Pager_1_Fragment  extends XuDuXianFengFragment {
    /**
     * Source of the event id used for loading; stays null with the no-argument constructor, and
     * then each refresh returns before loading anything.
     */
    private PagerTab pagerTab;
    public  Pager_1_Fragment(){
    }
    public  Pager_1_Fragment(PagerTab pagerTab){
        this.pagerTab=pagerTab;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs first so the inherited layout exists before listeners are attached to its
        // refreshLayout and listView.
        View view=super.onCreateView(inflater,container,savedInstanceState);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Schedules the spinner to close after 1000 ms before the null check, so the
                // refresh still ends when nothing is loaded.
                refreshlayout.finishRefresh(1000);
                if(pagerTab==null){
                    return;
                }
                // A fresh list and adapter per refresh means old rows are discarded, not appended
                // to; channelIds.get(0) throws if the tab's event list is empty.
                dataSource =new ArrayList<CurrencyAdapterModel>();
                channelIds=pagerTab.getEvent();
                adapter=new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String uuid, String sfsy, String operationtype, String theme) {
                    }
                };
                new ComlaintMyAnalysis(getActivity(), adapter,listView,dataSource,refreshLayout).huodonglist(channelIds.get(0));

            }
        });
        // Triggers the listener above at once, so data loads as soon as the view is created.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads from the adapter set by the latest refresh, so taps only resolve after a
                // refresh has installed one.
                CurrencyAdapterModel currencyAdapterModel= (CurrencyAdapterModel)adapter.getItem(position);
                Map<String,String> optionsonly=new HashMap<String,String>();
                optionsonly.put("id",currencyAdapterModel.getDataIds());
                optionsonly.put("uuid",currencyAdapterModel.getEvent_content().get(0));

                // A first event value of "0" opens the edit screen; any other value, such as "1",
                // opens the item screen, both with the same id and uuid map.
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
