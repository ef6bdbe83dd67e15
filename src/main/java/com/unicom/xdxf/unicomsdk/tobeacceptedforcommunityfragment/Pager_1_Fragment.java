/*
 * Shows a pull-to-refresh list whose rows ToBeAcceptedForCommunityAnalysis loads for the first
 * channel id of the PagerTab passed in. Each refresh replaces the inherited data list and adapter
 * before starting the load into the inherited list view. Tapping a row opens the screen registered
 * as TO_BE_ACCEPTED_FPR_COMMUNITY_ACCEPTANCE through Hinge, passing the row's id and uuid.
 */
package com.unicom.xdxf.unicomsdk.tobeacceptedforcommunityfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.service.ToBeAcceptedForCommunityAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pager_1_Fragment extends XuDuXianFengFragment{
    private PagerTab pagerTab;

    public Pager_1_Fragment() {
    }

    public Pager_1_Fragment(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without a tab, no listeners are attached and no load starts, so the no-argument
        // constructor yields only the base view.
        if (pagerTab == null) {
            return view;
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) ends the refresh animation after a fixed 1000 ms delay,
                // regardless of when the load below completes.
                refreshLayout.finishRefresh(1000);

                // Each refresh starts from an empty list and a new adapter, so the click handler
                // always reads from the latest one.
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String ownerUid, String comment, String transpond, String praise) {

                    }
                };

                // The fragment's own refreshLayout field is passed, because the callback parameter
                // of the same name shadows it here.
                ToBeAcceptedForCommunityAnalysis toBeAcceptedForCommunityAnalysis = new ToBeAcceptedForCommunityAnalysis(
                        getActivity(), adapter, listView, dataSource, Pager_1_Fragment.this.refreshLayout);

                // Only the first channel id is loaded, and an empty event list makes get(0) throw.
                toBeAcceptedForCommunityAnalysis.huodonglist(channelIds.get(0));
            }
        });

        // Fires onRefresh right away, so the list loads as soon as the view is created.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The uuid is the item's first event content entry, so that list must not be
                // empty.
                CurrencyAdapterModel cvModel = (CurrencyAdapterModel) adapter.getItem(position);

                Map<String, String> map = new HashMap<>();
                map.put("id", cvModel.getDataIds());
                map.put("uuid", cvModel.getEvent_content().get(0));

                Hinge hinge = new Hinge(getActivity());

                hinge.openActivity("TO_BE_ACCEPTED_FPR_COMMUNITY_ACCEPTANCE", map, false, true, 200);
            }
        });

        return view;
    }
}
