/*
 * Shows one tab of a pull-to-refresh list backed by a PagerTab. Every refresh swaps in a new list
 * and adapter in the inherited fields and passes them to CommunityActivityManageAnalysis, which
 * loads them for the tab's first event id. Per-row buttons and whole-item taps are handled by
 * CommunityActivityManageListener, and "submit" is routed apart from the other buttons.
 */
package com.unicom.xdxf.unicomsdk.pageractivityfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.listener.CommunityActivityManageListener;
import com.unicom.xdxf.service.CommunityActivityManageAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;

public class Pager_2_Fragment extends XuDuXianFengFragment {

    /**
     * Stays null if the fragment came from the no-argument constructor. onCreateView then returns
     * early.
     */
    private PagerTab pagerTab;

    public Pager_2_Fragment(){
    }

    public Pager_2_Fragment(PagerTab pagerTab){
        this.pagerTab = pagerTab;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater,container,savedInstanceState);
        // Without a tab, no refresh or click listeners are attached and nothing loads.
        if (pagerTab == null) {
            return root;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // The close is scheduled before the request is made, so the spinner ends after
                // 1000 ms regardless of the outcome.
                layout.finishRefresh(1000);
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                // A new adapter is created per refresh. Item clicks read the adapter field as left
                // by the most recent refresh.
                adapter = new XueDuXianFengAdapter(getActivity(),dataSource) {
                    @Override
                    public void listener(String eventId, String itemka, String activityId, String button) {
                        // Any other button value, including an unexpected one, falls through to
                        // the general click handler. A null button throws here.
                        if(button.equals("submit")){
                            CommunityActivityManageListener.linksDataSourcepush(getActivity(),refreshLayout,itemka);
                        }else {
                            CommunityActivityManageListener.click(getActivity(),eventId,itemka,activityId,button);
                        }
                    }
                };
                // Just element 0 of the event ids is loaded, so an empty list from getEvent
                // throws.
                new CommunityActivityManageAnalysis(getActivity(),adapter,listView,dataSource,refreshLayout).huodonglist(channelIds.get(0));
            }
        });
        // Triggers the refresh listener above, which gives the initial load. Calling it before
        // setting the listener would load nothing.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast requires the adapter's items at position to be CurrencyAdapterModel.
                CommunityActivityManageListener.clickListItem(getActivity(), (CurrencyAdapterModel) adapter.getItem(position));
            }
        });
        return root;
    }
}
