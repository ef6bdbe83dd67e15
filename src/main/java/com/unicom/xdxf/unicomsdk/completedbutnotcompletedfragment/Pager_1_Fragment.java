/*
 * Shows a refreshable list for one PagerTab and opens the appeal circulation screen for a tapped
 * row. The parent builds the view first. If a tab is present, a refresh listener rebuilds
 * dataSource and adapter and passes them with the list view and refresh layout to
 * CompleteButCompletedAnalysis. That loader fetches rows for the tab's first event id. A click
 * listener then reads the tapped row from that adapter and passes its id, uuid and a state value
 * on.
 */
package com.unicom.xdxf.unicomsdk.completedbutnotcompletedfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.service.CompleteButCompletedAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pager_1_Fragment  extends XuDuXianFengFragment {
    /**
     * Optional tab whose first event id drives loading; when null, the view comes back with no
     * listeners at all.
     */
    private PagerTab pagerTab;
    public  Pager_1_Fragment(){
    }
    public  Pager_1_Fragment(PagerTab pagerTab){
        this.pagerTab=pagerTab;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater,container,savedInstanceState);
        // Without a tab the bare view is returned: no refresh listener, no automatic load and no
        // click handling are attached.
        if(pagerTab==null){
            return view;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is set to close after 1000 ms regardless of how long loading takes.
                refreshlayout.finishRefresh(1000);
                // A new list and adapter per refresh drop earlier rows; get(0) throws if the tab
                // has no event ids.
                dataSource =new ArrayList<CurrencyAdapterModel>();
                channelIds=pagerTab.getEvent();
                adapter=new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String uuid, String sfsy, String operationtype, String theme) {
                    }
                };
                new CompleteButCompletedAnalysis(getActivity(), adapter,listView,dataSource,refreshLayout).huodonglist(channelIds.get(0));

            }
        });
        // Loads the first page as soon as the view exists.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel currencyAdapterModel= (CurrencyAdapterModel)adapter.getItem(position);
                Map<String,String> optionsonly=new HashMap<String,String>();
                optionsonly.put("id",currencyAdapterModel.getDataIds());
                optionsonly.put("uuid",currencyAdapterModel.getEvent_content().get(0));
                // Only "5" passes through as the state; every other first event value is sent as
                // "1", e.g. "5" gives states=5, "2" gives states=1.
                if(currencyAdapterModel.getEvent().get(0).equals("5")){
                    optionsonly.put("states",currencyAdapterModel.getEvent().get(0));
                }else{
                    optionsonly.put("states","1");
                }

                Hinge hinge=new Hinge(getActivity());
                hinge.openActivity("APPEAL_CIRCYLATION",optionsonly,false,true,200);
            }
        });
        return  view;
    }

}
