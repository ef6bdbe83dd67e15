/*
 * Shows one notice tab as a pull-to-refresh list that loads its pages through SysNoticeAnalysis. A
 * refresh, including the automatic first one, resets paging and builds a new adapter. A pull-up
 * requests the next page and keeps the current adapter. Both listeners share the page and isMore
 * fields and pass them, with the first event entry of the tab, to the service. Taps go to
 * NoticeListener, and long presses do too when the service name is "support".
 */
package com.unicom.xdxf.unicomsdk.pagernoticefragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.listener.NoticeListener;
import com.unicom.xdxf.service.SysNoticeAnalysis;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;

public class Pager_1_Fragment extends XuDuXianFengFragment {

    private PagerTab pagerTab;
    /**
     * Zero-based page counter: a refresh sets it to 0 and each pull-up adds one before requesting,
     * so a refresh followed by two pull-ups requests page 2.
     */
    private int page;
    private boolean isMore;

    /**
     * Leaves pagerTab null, so onCreateView returns the base view without any listeners; Android
     * also uses this constructor when it recreates the fragment.
     */
    public Pager_1_Fragment(){
    }

    public Pager_1_Fragment(PagerTab pagerTab){
        this.pagerTab = pagerTab;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (pagerTab == null) {
            return view;
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Asks the layout to close the refresh animation after a 1000 ms delay.
                refreshlayout.finishRefresh(1000);
                // Starting over discards earlier pages: a new empty list, page 0, isMore false and
                // an adapter bound to the new list.
                dataSource = new ArrayList<>();
                page = 0;
                isMore = false;
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource){
                    @Override
                    public void listener(String pic, String title, String time, String link) {

                    }
                };
                // page and isMore are copied by value at this call; get(0) needs the tab's event
                // list to hold at least one entry, and that entry must be a String.
                new SysNoticeAnalysis(Pager_1_Fragment.this.getActivity(),Pager_1_Fragment.this.adapter,
                        Pager_1_Fragment.this.listView, Pager_1_Fragment.this.dataSource,
                        Pager_1_Fragment.this.refreshLayout,
                        isMore,page, (String) pagerTab.getEvent().get(0)).huodonglist();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Unlike onRefresh, this keeps the existing adapter while dataSource is swapped
                // for an empty list.
                page++;
                isMore = true;
                dataSource = new ArrayList<>();
                new SysNoticeAnalysis(Pager_1_Fragment.this.getActivity(),Pager_1_Fragment.this.adapter,
                        Pager_1_Fragment.this.listView, Pager_1_Fragment.this.dataSource,
                        Pager_1_Fragment.this.refreshLayout,
                        isMore,page, (String) pagerTab.getEvent().get(0)).huodonglist();
            }
        });

        // The listeners must be registered first, since autoRefresh also triggers onRefresh and so
        // performs the first load.
        refreshLayout.autoRefresh();//开始刷新动画

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel currencyAdapterModel = (CurrencyAdapterModel)adapter.getItem(position);

                //通知点击
                NoticeListener.clickListItem(getActivity(), currencyAdapterModel);
            }
        });
        if(pagerTab.getServiceName().equals("support")){
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View view,
                                               int position, long id) {
                    CurrencyAdapterModel currencyAdapterModel =
                            (CurrencyAdapterModel)adapter.getItem(position);

                    //通知长按点击
                    NoticeListener.clickLongListItem(getActivity(),
                            currencyAdapterModel, refreshLayout);
                    // Returning true consumes the long press, so no ordinary click follows it.
                    return true;
                }
            });
        }
        return view;
    }
}
