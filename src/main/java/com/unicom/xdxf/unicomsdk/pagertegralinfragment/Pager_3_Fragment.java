/*
 * Presents one PagerTab's channel content as a list that reloads on pull-down and pages on
 * pull-up. IntegralService does the loading, using the inherited refreshLayout, listView, adapter
 * and paging fields. A refresh rebuilds the adapter and restarts at page 0, while load-more keeps
 * the adapter and channel ids and bumps the page. Setup ends with an automatic refresh, which is
 * what first assigns those fields.
 */
package com.unicom.xdxf.unicomsdk.pagertegralinfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.listener.NewsListener;
import com.unicom.xdxf.service.IntegralService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;

public class Pager_3_Fragment extends XuDuXianFengFragment {
    private PagerTab pagerTab;

    public Pager_3_Fragment() {
    }

    public Pager_3_Fragment(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // A fragment built with the no-argument constructor stops here, leaving the list empty and
        // without refresh handling.
        if (pagerTab == null) {
            return view;
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                page = 0;
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                // Each refresh discards the previous adapter; taps on items go to
                // NewsListener.click with the item's ids, type and URL.
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String newsId, String TemId, String type, String Url) {
                        NewsListener.click(getActivity(), newsId, TemId, type, Url);
                    }
                };
                IntegralService integralService = new IntegralService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource);
                // The channel list must be non-empty, as only its first entry is fetched.
                integralService.linksDataSource(channelIds.get(0));
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // The page grows by one per load-more, e.g. 0 after a refresh, then 1, then 2; it
                // resets only on refresh.
                page = page + 1;
                isMore = true;
                dataSource = new ArrayList<>();
                // A fresh empty list is passed each time, while the adapter stays the one built by
                // the last refresh.
                IntegralService integralService2 = new IntegralService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource);
                integralService2.linksDataSource(channelIds.get(0));
            }
        });

        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });

        return view;
    }
}
