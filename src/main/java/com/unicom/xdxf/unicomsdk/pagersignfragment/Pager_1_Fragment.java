/*
 * Shows a tab's event strings as a plain list inside a ListScrollView. Each refresh, including the
 * one started at creation, turns the PagerTab event list into a String array behind a new
 * ArrayAdapter set on the list view.
 */
package com.unicom.xdxf.unicomsdk.pagersignfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.override.ListScrollView;

import java.util.List;

public class Pager_1_Fragment extends XuDuXianFengFragment {

    private PagerTab pagerTab;
    private ListScrollView m_scrollView;

    public Pager_1_Fragment(){
    }

    /**
     * Both arguments are needed: when pagerTab is set, onCreateView also dereferences
     * m_scrollView.
     */
    public Pager_1_Fragment(PagerTab pagerTab, ListScrollView m_scrollView){
        this.pagerTab = pagerTab;
        this.m_scrollView=m_scrollView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (pagerTab == null) {
            return view;
        }
        // Hands the inherited listView to the scroll view before any data is shown.
        m_scrollView.setListView(listView);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                List lst = pagerTab.getEvent();
                // toArray into a String array needs every event to be a String, or it throws
                // ArrayStoreException; an empty event list yields an empty list view.
                String[] items = (String[])lst.toArray(new String[lst.size()]);
                ArrayAdapter<String> aadapter = new ArrayAdapter<String>(getActivity(),
                        android.R.layout.simple_spinner_item, items);
                aadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                listView.setAdapter(aadapter);
            }
        });
        refreshLayout.autoRefresh();//开始刷新动画
        return view;
    }
}
