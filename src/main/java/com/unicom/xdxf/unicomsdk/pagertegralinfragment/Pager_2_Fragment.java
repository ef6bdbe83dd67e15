/*
 * Builds the same paged list as the other pager fragments, but checks for a null tab inside each
 * listener. The listeners are therefore installed and the automatic refresh fires on every
 * onCreateView. With no tab, a refresh or load-more just closes its animation and returns.
 * Otherwise a refresh resets paging and builds a new adapter over the tab's channel ids, and
 * load-more fetches the next page through IntegralService with that adapter.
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

public class Pager_2_Fragment extends XuDuXianFengFragment {

    private PagerTab pagerTab;

    public Pager_2_Fragment() {
    }

    /**
     * Only this constructor sets pagerTab; the no-argument one leaves it null.
     */
    public Pager_2_Fragment(PagerTab pagerTab) {
        this.pagerTab = pagerTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                // Checked after finishRefresh so the spinner still closes when there is nothing to
                // load.
                if (pagerTab == null) {
                    return;
                }
                page = 0;
                isMore = false;
                page = 0;
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String newsId, String TemId, String type, String Url) {
                        NewsListener.click(getActivity(), newsId, TemId, type, Url);
                    }
                };
                IntegralService integralService = new IntegralService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource);
                // Requests page 0 of the first channel only, so getEvent() needs at least one id.
                integralService.linksDataSource(channelIds.get(0));
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                if (pagerTab == null) {
                    return;
                }
                // Counts up from the last refresh's page 0; isMore true marks the call as an
                // append to the list.
                page = page + 1;
                isMore = true;
                dataSource = new ArrayList<>();
                // Depends on the adapter and channelIds from a prior refresh.
                IntegralService integralService2 = new IntegralService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource);
                integralService2.linksDataSource(channelIds.get(0));
            }
        });

        // Triggers onRefresh above, which loads the first page.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        return view;
    }
}
