/*
 * Shows a paged list of voting subjects fetched from "_2_MINZHUTOUPIAO_LIST", ten rows per
 * request. A refresh sets page to 0, and load() then builds a new adapter over the rows. A
 * load-more raises page, and load() appends the rows to the existing adapter. The fields page,
 * dataSource and adapter are shared between the refresh listeners and the asynchronous success
 * callback. Tapping a row already marked "[已投票]" shows an alert; any other row opens
 * DemocraticVotingItemActivity, and returning from it reloads the list.
 */
package com.unicom.xdxf.view.selection;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.model.DemocraticVotingModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.view.selection.item.DemocraticVotingItemActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 描述：民主投票列表
 */
public class DemocraticVotingActivity extends XuDuXianFengActivity {


    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    /**
     * Zero-based page index sent as pageStart. Refresh resets it to 0 and load-more increments it;
     * load's success callback reads it to choose between appending and building a new adapter.
     */
    private int page;

    private boolean isMore;

    private XueDuXianFengAdapter adapter;

    /**
     * Holds only the rows of the latest response, because each refresh or load-more replaces it
     * with an empty list before calling load.
     */
    private List<CurrencyAdapterModel> dataSource;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every return from another activity reloads from page 0, whatever the request code or
        // result, so a vote just cast shows up as "[已投票]".
        refreshLayout.autoRefresh();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.democraticVoting_title));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed after a fixed 1000 ms delay, not when the request
                // completes.
                refreshLayout.finishRefresh(1000);
                // Resetting page to 0 makes load's success callback replace the adapter instead of
                // appending to it.
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Before the first page has arrived there is no adapter to append to, so load-more
                // returns and page stays unchanged.
                if (adapter == null) {
                    return;
                }
                page++;
                isMore = true;
                // A fresh list means adapter.add receives just this page's rows.
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                CurrencyAdapterModel adapterModel = (CurrencyAdapterModel) adapter.getItem(i);
                // Vote state is read back from the title suffix that load appends; there is no
                // separate field for it.
                if (adapterModel.getTitle().get(0).contains("[已投票]")) {
                    new UnicomAlert(DemocraticVotingActivity.this).show("您已经投过票");
                } else {
                    Intent intent = new Intent(DemocraticVotingActivity.this, DemocraticVotingItemActivity.class);
                    intent.putExtra("title", adapterModel.getTitle().get(0));
                    intent.putExtra("activityid", adapterModel.getDataIds());
                    startActivityForResult(intent, 20000);
                }
            }
        });

    }


    /**
     * 加载列表数据
     */
    private void load() {
        Map<String, String> data = new HashMap<>();
        data.put("token", Context.TOKEN_);
        // pageStart is the page index itself, not a row offset: the second page sends "1" with
        // pageSize "10".
        data.put("pageStart", page + "");
        data.put("pageSize", "10");
        new CommonService(this) {
            @Override
            public void success(Object result) {
                DemocraticVotingModel model = (DemocraticVotingModel) result;
                for (DemocraticVotingModel.DataBean b : model.getData()) {
                    CurrencyAdapterModel adapterModel = new CurrencyAdapterModel();
                    adapterModel.setDataIds(b.getId());
                    adapterModel.setPDataIsd(Arrays.asList(b.getId()));
                    // A flag of "0" gives the "[未投票]" suffix and any other flag gives "[已投票]",
                    // which the row click listener checks.
                    adapterModel.setTitle(Arrays.asList(b.getFlag().equals("0") ? b.getSubjectName() + "[未投票]" : b.getSubjectName() + "[已投票]"));
                    adapterModel.setShortTitle(Arrays.asList(b.getSubjectStatus()));
                    adapterModel.setOrganization(Arrays.asList(b.getSubjectOrg()));
                    adapterModel.setTemplateName("template_unicom_democratic_vote");
                    adapterModel.setTime(Arrays.asList(b.getSubjectStart() + "-" + b.getSubjectEnd()));
                    adapterModel.setEvent(Arrays.asList("UNICOM_EVENT"));
                    adapterModel.setEvent_content(Arrays.asList("民主投票"));

                    dataSource.add(adapterModel);
                }
                // Page 0 discards any earlier rows by building a new adapter over this page, while
                // later pages append to the current adapter.
                if (page > 0) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(DemocraticVotingActivity.this, dataSource) {
                        // The adapter's callback is left empty; row taps are handled by the list's
                        // item click listener.
                        @Override
                        public void listener(String type, String pDataIsd, String eventId, String eventContext) {

                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSource("_2_MINZHUTOUPIAO_LIST", data, new DemocraticVotingModel());
    }


}
