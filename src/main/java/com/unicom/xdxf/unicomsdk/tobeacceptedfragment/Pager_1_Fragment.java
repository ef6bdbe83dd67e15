/*
 * Runs one task-list tab. Every refresh, including the first one that autoRefresh triggers, builds
 * a new list and adapter and hands them, with the list view and refresh layout, to
 * ToBeAcceptedForHandleAnalysis, which loads the page. A row tap maps the row's data id, first
 * event content and status onto the parameters of the circulation screen. The tab arrives through
 * the constructor; the no-argument constructor leaves it null.
 */
package com.unicom.xdxf.unicomsdk.tobeacceptedfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.service.ToBeAcceptedForHandleAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 接诉即办 task list tab: the tab's first event is the emergency filter ("" for all) and its
 * service name goes along as the second argument. Rows open the appeal circulation screen.
 */
public class Pager_1_Fragment extends XuDuXianFengFragment {
    private PagerTab pagerTab;

    public Pager_1_Fragment() {
    }

    public Pager_1_Fragment(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A fragment created through the empty constructor has no tab, so it keeps the base view
        // and loads nothing.
        if (pagerTab == null) {
            return view;
        }

        // Set before autoRefresh, which fires it once for the first load.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner is scheduled to close 1000 ms from now.
                refreshLayout.finishRefresh(1000);

                // A new list and adapter per refresh, so earlier rows are dropped.
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String event, String event_bundel, String dataIds, String title) {

                    }
                };

                ToBeAcceptedForHandleAnalysis toBeAcceptedForHandleAnalysis = new ToBeAcceptedForHandleAnalysis(
                        getActivity(), adapter, listView, dataSource, Pager_1_Fragment.this.refreshLayout);
                // channelIds.get(0) throws if the tab has no events, so every tab needs at least
                // one.
                toBeAcceptedForHandleAnalysis.huodonglist(channelIds.get(0), pagerTab.getServiceName());
            }
        });

        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel cvModel = (CurrencyAdapterModel) listView.getAdapter().getItem(position);

                // Rows carry the task id as data id and the step id as event content; title 3 is
                // the status whose label the row shows: "3" 接单, "5" 确认, anything else 办理.
                Map<String, String> map = new HashMap<>();
                map.put("id", cvModel.getDataIds());
                map.put("uuid", cvModel.getEvent_content().get(0));
                // For example, a status of "5" is sent as states "5", while "1" or "7" becomes
                // "4"; the title list must hold at least four entries.
                String status = cvModel.getTitle().get(3);
                if ("3".equals(status) || "5".equals(status)) {
                    map.put("states", status);
                } else {
                    map.put("states", "4");
                }

                new Hinge(getActivity()).openActivity("APPEAL_CIRCYLATION", map, false, true, 200);
            }
        });

        return view;
    }
}
