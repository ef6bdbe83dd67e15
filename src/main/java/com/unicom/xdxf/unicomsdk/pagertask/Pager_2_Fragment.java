/*
 * Drives a pull-to-refresh list of task-confirmation entries for one tab, using the refresh
 * layout, list view and paging state inherited from the base fragment. Each refresh starts over at
 * page 0 with a new list and adapter and has a TaskConfirmationService load the tab's first
 * channel. Load-more keeps that adapter and channel list and requests the next page. The adapter's
 * callback and row taps are both passed to TaskConfirmationListener.
 */
package com.unicom.xdxf.unicomsdk.pagertask;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.listener.TaskConfirmationListener;
import com.unicom.xdxf.service.TaskConfirmationService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;

public class Pager_2_Fragment extends XuDuXianFengFragment {

    private PagerTab pagerTab;

    public Pager_2_Fragment() {
    }

    public Pager_2_Fragment(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A fragment built with the no-argument constructor has no tab, so it returns the base
        // view with no listeners and loads nothing.
        if (pagerTab == null) {
            return view;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes after a fixed 1000 ms delay, not when loading ends.
                refreshlayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                page = 0;
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String publicId, String activityId, String channelId, String contentId) {
                        // The adapter's four ids are forwarded unchanged, with the activity as
                        // context.
                        TaskConfirmationListener.click(getActivity(),publicId, activityId, channelId, contentId);
                    }
                };
                TaskConfirmationService taskConfirmationService = new TaskConfirmationService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource);
                // Only the first channel id is used, so the tab's event list must not be empty or
                // this throws.
                taskConfirmationService.linksDataSource(channelIds.get(0));
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // The page advances, e.g. from 0 to 1 on the first load-more, while the adapter
                // and channel ids stay from the last refresh.
                page++;
                isMore = true;
                dataSource = new ArrayList<>();
                TaskConfirmationService taskConfirmationService = new TaskConfirmationService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource);
                taskConfirmationService.linksDataSource(channelIds.get(0));
            }
        });
        // Comes after both listeners because it fires onRefresh, which makes the first load.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskConfirmationListener.clickListItem(getActivity(),(CurrencyAdapterModel) adapter.getItem(position));
            }
        });

        return view;
    }

}
