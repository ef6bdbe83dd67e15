/*
 * Lists community tasks in pages of ten, with pull-to-refresh and load-more, and opens a task's
 * receive screen from a row's listener. Each refresh bumps generation, resets page and isMore, and
 * loads page 0 into a new adapter. Each load-more increments page and appends its rows to the
 * existing adapter. load captures generation, isMore and the target list at call time, so a reply
 * that arrives after a newer refresh is dropped. Returning from any started activity triggers
 * autoRefresh, which reloads from the first page.
 */
package com.unicom.xdxf.view.community;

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
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.communityTaskModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityTaskOfficeActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.listview)
    protected H9CListView listView;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    /**
     * When true, the next accepted reply is appended to the adapter; when false, it replaces the
     * adapter.
     */
    private boolean isMore;
    private int page;
    /**
     * Bumped on each refresh; success ignores replies from a load that captured an older value.
     */
    private int generation;
    /**
     * Set by a refresh and cleared when its reply is accepted; load-more returns early while it is
     * set, so page stays unchanged until page 0 has arrived.
     */
    private boolean loading;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.communityTaskOffice_title));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The argument delays closing the refresh header by 1000 ms; it does not wait for
                // the request to finish.
                refreshLayout.finishRefresh(1000);
                generation++;
                loading = true;
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The footer closes immediately, even when the handler returns early because a
                // refresh is still loading.
                refreshLayout.finishLoadMore();
                if (loading) {
                    return;
                }
                page++;
                isMore = true;
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    protected void load() {
        Cuser cuser = (new SysData()).User(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        // start is an offset of page times 10; for example, page 2 asks for items 20 to 29.
        params.put("start", "" + (page * 10));
        params.put("length", "" + 10);
        // These snapshots make the callback use this call's values rather than fields that a later
        // refresh or load-more may have changed.
        final int gen = generation;
        final boolean more = isMore;
        final List<CurrencyAdapterModel> items = dataSource;

        new CommonService(this) {
            @Override
            public void success(Object object) {
                if (gen != generation) {
                    return;
                }
                loading = false;
                communityTaskModel model = ((communityTaskModel) object);
                List<communityTaskModel.DataBean> list = model.getData();
                // Each row uses the task id for both data ids. time holds start then end, event
                // holds rwrs, rwylrs and wcrs in that order, and organization holds the jf value.
                for (communityTaskModel.DataBean item : list) {
                    String id = item.getId();
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setTemplateName("template_unicom_task_office");
                    currencyAdapterModel.setDataIds(id);
                    currencyAdapterModel.setImages(Arrays.asList((String) (Context.HTTP_URL.get("APP_URL_2") + item.getHdImgUrl())));
                    currencyAdapterModel.setPDataIsd(Arrays.asList(id));
                    currencyAdapterModel.setTitle(Arrays.asList(item.getHdbt()));
                    currencyAdapterModel.setTime(Arrays.asList("" + item.getStarttime(), "" + item.getEndtime()));
                    currencyAdapterModel.setShortTitle(Arrays.asList(item.getOrgnname()));
                    currencyAdapterModel.setOrganization(Arrays.asList("" + item.getJf()));//积分
                    currencyAdapterModel.setEvent(Arrays.asList("" + item.getRwrs(), "" + item.getRwylrs(), "" + item.getWcrs()));
                    currencyAdapterModel.setEvent_content(Arrays.asList("event-content"));
                    items.add(currencyAdapterModel);
                }

                // more is true only after a load-more; that path appends to the existing
                // adapter, which a refresh must have created first.
                if (more) {
                    adapter.add(items);
                } else {
                    adapter = new XueDuXianFengAdapter(CommunityTaskOfficeActivity.this, items) {
                        @Override
                        public void listener(String listener, String dataId, String pdataid, String event_time) {
                            Map<String, String> params = new HashMap<>();
                            params.put("token", cuser.getToken());
                            params.put("hdid", dataId);
                            (new Hinge(CommunityTaskOfficeActivity.this)).openActivity("COMMUNIT_TASK_RECEIVE", params, false, true, 200);
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSource("_2_SQFW_RENWUDATING", params, new communityTaskModel());
    }
}
