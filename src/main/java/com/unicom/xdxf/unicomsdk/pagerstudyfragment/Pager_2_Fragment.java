/*
 * Drives a pull-to-refresh list of lecture-hall entries for one tab, on top of the refresh layout,
 * list view and paging state inherited from the base fragment. Each refresh starts again at page 0
 * with a fresh list and adapter and the tab's channel ids, and a LectureHallService fills them.
 * Load-more keeps that adapter and those ids and asks for the next page. A row tap sends the row's
 * first title, id and time to a detail activity opened through Hinge.
 */
package com.unicom.xdxf.unicomsdk.pagerstudyfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.service.LectureHallService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.PagerTab;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Pager_2_Fragment extends XuDuXianFengFragment {

    private String month;
    private PagerTab pagerTab;

    public Pager_2_Fragment() {
    }

    public Pager_2_Fragment(PagerTab pagerTab, String month) {
        this.pagerTab = pagerTab;
        this.month = month;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Without a tab, as after the no-argument constructor, the base view is returned with no
        // listeners and no loading.
        if (pagerTab == null) {
            return view;
        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the indicator after a fixed 1000 ms delay, whether or not the data has
                // arrived.
                refreshlayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                page = 0;
                dataSource = new ArrayList<>();
                // The service is given channelIds.get(0), so an empty event list from the tab
                // throws here.
                channelIds = pagerTab.getEvent();
                adapter = new XueDuXianFengAdapter(getActivity(), dataSource) {
                    @Override
                    public void listener(String publicId, String activityId, String channelId, String contentId) {

                    }
                };
                LectureHallService lectureHallService = new LectureHallService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource, channelIds.get(0));
                lectureHallService.linksDataSource();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Adapter and channel ids are left from the last refresh; only the page advances,
                // e.g. 0 becomes 1 on the first load-more.
                page++;
                isMore = true;
                dataSource = new ArrayList<>();
                LectureHallService lectureHallService = new LectureHallService(getActivity(), listView, adapter, channelIds, page, isMore, dataSource, channelIds.get(0));
                lectureHallService.linksDataSource();
            }
        });
        // Placed after both listeners because it triggers onRefresh, which makes the first load.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row is read from the list's adapter, which holds every loaded page.
                CurrencyAdapterModel model= (CurrencyAdapterModel) parent.getItemAtPosition(position);
                // A row whose data id is "-1" opens nothing.
                if(model.getDataIds().equals("-1")) return;
                Map<String,String> map=new HashMap<>();
                map.put("title",model.getTitle().get(0));
                map.put("learnId",model.getPDataIsd().get(0));
                map.put("shichang",model.getTime().get(0));
                new Hinge(getActivity()).openActivity("LECTUREHALLITEAM",map,false,true,200);
            }
        });
        return view;
    }

}
