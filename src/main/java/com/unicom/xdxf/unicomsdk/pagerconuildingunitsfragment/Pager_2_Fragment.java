/*
 * Shows one tab of a pull-to-refresh list tied to a PagerTab, loaded through
 * CoBuildingUnitsAnalysis with the tab's first event id. Each pull creates a new list and adapter
 * in the inherited fields. Row buttons and item taps do nothing, since both callbacks are empty.
 */
package com.unicom.xdxf.unicomsdk.pagerconuildingunitsfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.service.CoBuildingUnitsAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;

public class Pager_2_Fragment extends XuDuXianFengFragment {

    private PagerTab pagerTab;

    public Pager_2_Fragment(){
    }

    public Pager_2_Fragment(PagerTab pagerTab){
        this.pagerTab = pagerTab;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater,container,savedInstanceState);
        // Null tab means the no-argument constructor was used. The base view is returned unwired.
        if (pagerTab == null) {
            return root;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Requested ahead of the load, so the indicator closes after 1000 ms whether or
                // not data arrives.
                layout.finishRefresh(1000);
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                adapter = new XueDuXianFengAdapter(getActivity(),dataSource) {
                    @Override
                    public void listener(String eventId, String itemka, String activityId, String button) {

                    }
                };
                // get(0) throws if the tab has no event ids. Later ids are ignored.
                new CoBuildingUnitsAnalysis(getActivity(),adapter,listView,dataSource,refreshLayout).huodonglist(channelIds.get(0));
            }
        });
        // Starts the first load through the refresh listener set above.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        return root;
    }
}
