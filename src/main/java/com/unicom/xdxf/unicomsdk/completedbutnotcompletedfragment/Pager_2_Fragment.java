/*
 * Shows a refreshable list for one PagerTab and opens the appeal circulation screen for a tapped
 * row. If the tab is null, the view is returned with no listeners. Otherwise each refresh builds a
 * new list and adapter and lets CompleteButCompletedAnalysis fill them for the tab's first event
 * id, and automatic refresh runs once at creation. Tapping a row reads it back from the current
 * adapter and passes its id, uuid and a state value to the next screen.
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

public class Pager_2_Fragment  extends XuDuXianFengFragment {
    /**
     * Null with the empty constructor, in which case no refresh, loading or click handling is set
     * up.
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
        // Returning early here skips every listener below, so a tab-less fragment shows an empty
        // list that cannot refresh.
        if(pagerTab==null){
            return view;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh indicator 1000 ms later, independent of when the data
                // arrives.
                refreshlayout.finishRefresh(1000);
                // Fresh list and adapter each time, so rows never accumulate across refreshes;
                // channelIds.get(0) requires at least one event id.
                dataSource =new ArrayList<CurrencyAdapterModel>();
                channelIds=pagerTab.getEvent();
                adapter=new XueDuXianFengAdapter(getActivity(), dataSource) {
                    public void listener(String uuid, String sfsy, String operationtype, String theme) {

                    }
                };
                new CompleteButCompletedAnalysis(getActivity(), adapter,listView,dataSource,refreshLayout).huodonglist(channelIds.get(0));

            }
        });
        // Runs the refresh listener right away so data appears without a pull.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel currencyAdapterModel= (CurrencyAdapterModel)adapter.getItem(position);
                Map<String,String> optionsonly=new HashMap<String,String>();
                optionsonly.put("id",currencyAdapterModel.getDataIds());
                optionsonly.put("uuid",currencyAdapterModel.getEvent_content().get(0));
                optionsonly.put("states",currencyAdapterModel.getEvent().get(0));
                // Overwrites the "states" entry: it keeps the first event value only when that
                // value is "5" and otherwise stores "1", e.g. "3" becomes "1".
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
