/*
 * Shows one tab of a paged news list for a PagerTab, loaded by NewsAnalysis into the inherited
 * list view. A pull refresh resets paging, rebuilds the list and adapter, and requests page 0. A
 * load-more keeps the adapter and event ids and requests the next page with isMore set. Row
 * buttons and item taps go to NewsListener.
 */
package com.unicom.xdxf.unicomsdk.pagerfragment;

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
import com.unicom.xdxf.service.NewsAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;

public class Pager_1_Fragment extends XuDuXianFengFragment {

    private PagerTab pagerTab;

    public Pager_1_Fragment(){
    }

    public Pager_1_Fragment(PagerTab pagerTab){
        this.pagerTab = pagerTab;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater,container,savedInstanceState);
        // With no tab, neither refresh nor load-more is wired and no load starts.
        if (pagerTab == null) {
            return root;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                // Returns paging to the start, so after a pull the next load-more asks for page 1.
                page = 0;
                isMore = false;
                // The indicator closes after 100 ms, a much shorter delay than in the activity and
                // co-building tabs.
                layout.finishRefresh(100);
                page = 0;
                dataSource = new ArrayList<>();
                channelIds = pagerTab.getEvent();
                // The new adapter replaces the old one, and later load-more calls feed this one.
                adapter = new XueDuXianFengAdapter(getActivity(),dataSource) {
                    @Override
                    public void listener(String eventId, String itemka, String activityId, String button) {
                        NewsListener.click(getActivity(),eventId,itemka,activityId,button);
                    }
                };
                // NewsAnalysis receives page and isMore as they are at this moment, here 0 and
                // false.
                new NewsAnalysis(getActivity(),listView,adapter,channelIds,page,isMore,dataSource).linksDataSource(refreshLayout);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout layout) {
                // Ends the load-more indicator at once, before the request starts.
                layout.finishLoadMore();
                // Example: after a refresh page is 0, and two load-mores request pages 1 then 2.
                page = page + 1;
                isMore = true;
                // A fresh list for this page's results only. The adapter itself is reused.
                dataSource = new ArrayList<>();
                new NewsAnalysis(getActivity(),listView,adapter,channelIds,page,isMore,dataSource).linksDataSource(refreshLayout);
            }
        });
        // Triggers the refresh listener for the first page, so it must come after both listeners
        // are set.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Requires the item at position in the current adapter to be a
                // CurrencyAdapterModel.
                NewsListener.clickListItem(getActivity(), (CurrencyAdapterModel) adapter.getItem(position));
            }
        });
        return root;
    }
}
