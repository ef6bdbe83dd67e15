/*
 * Drives a pull-to-refresh, paged list for one PagerTab using the list view, refresh layout and
 * paging fields inherited from XuDuXianFengFragment. A refresh resets paging, builds a new adapter
 * and has IntegralService load page 0 of the tab's first channel. Load-more reuses that adapter
 * and channel list with the next page number. The automatic refresh at the end of setup prepares
 * the state that load-more relies on.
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
        // No tab means no channel ids, so the view is returned without listeners or an initial
        // load.
        if (pagerTab == null) {
            return view;
        }


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh animation after 1000 ms, independently of the fetch below.
                refreshlayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String newsId, String TemId, String type, String Url) {
                        NewsListener.click(getActivity(), newsId, TemId, type, Url);
                    }
                };
                IntegralService integralService = new IntegralService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource);
                // Only the first channel id is fetched, so getEvent() must return at least one id.
                integralService.linksDataSource(channelIds.get(0));
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // For example, a refresh sets page 0 and two load-mores then request page 2;
                // isMore true marks the request as an append.
                page = page + 1;
                isMore = true;
                dataSource = new ArrayList<>();
                // Reuses the adapter and channelIds set by the last refresh.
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
