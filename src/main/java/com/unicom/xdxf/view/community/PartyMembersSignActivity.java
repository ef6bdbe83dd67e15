/*
 * Shows a paged list of member sign-in records in a pull-to-refresh list. The automatic refresh at
 * start and each pull-down reset to page 0 and rebuild the adapter, while load-more moves to the
 * next page and appends. Every load starts from a fresh, empty dataSource that the service
 * callback fills with one row model per record. The callback then builds or extends the adapter
 * depending on isMore, which the listeners set just before calling load.
 */
package com.unicom.xdxf.view.community;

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
import com.unicom.xdxf.model.PartyMembersSignModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PartyMembersSignActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    /**
     * Null until the first successful load; load-more does nothing while it is null.
     */
    private XueDuXianFengAdapter adapter;

    /**
     * Only the current page's rows; swapped for an empty list before each load.
     */
    private List<CurrencyAdapterModel> dataSource;

    /**
     * Zero-based page index sent as start; 0 after a refresh, plus one per load-more.
     */
    private int page;
    /**
     * True on load-more so the callback appends; false on refresh so it replaces the adapter.
     */
    private boolean isMore;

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
        title_str.setText(getResources().getText(R.string.partyMembersSign_title));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator after 1000 ms, independent of the request.
                refreshLayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                dataSource = new ArrayList<CurrencyAdapterModel>();
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Appending needs an existing adapter; returning here keeps page unchanged and
                // avoids an add call on null.
                if (adapter == null) {
                    return;
                }
                page++;
                isMore = true;
                dataSource = new ArrayList<CurrencyAdapterModel>();
                load();
            }
        });

        // Runs the refresh listener once to fetch the first page.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Sends the token, the page and a page size of 10; the callback uses page and isMore as they
     * are when the reply comes back.
     */
    protected void load(){
        Cuser cuser = new SysData().User(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", cuser.getToken());//token
        map.put("start", page+"");
        map.put("length", "10");
        new CommonService(this) {
            @Override
            public void success(Object object) {
                PartyMembersSignModel partyMembersSignModel = (PartyMembersSignModel) object;
                for (PartyMembersSignModel.DataBean dataBean : partyMembersSignModel.getData() ){
                    // The numeric id is turned into text for the row's data id.
                    String id = dataBean.getId()+"";
                    CurrencyAdapterModel model = new CurrencyAdapterModel();
                    model.setTemplateName("template_unicom_party_sign");
                    model.setDataIds(id);
                    model.setTitle(Arrays.asList(dataBean.getSqname()));
                    // The time slot holds two entries: service start, then service end turned into
                    // text by concatenation.
                    model.setTime(Arrays.asList(dataBean.getServicestart(), ""+ dataBean.getServiceend()));
                    model.setShortTitle(Arrays.asList(dataBean.getUsername()));
                    model.setOrganization(Arrays.asList(dataBean.getSqorgnid()));
                    // The record's status fills the event slot of the template.
                    model.setEvent(Arrays.asList(dataBean.getStatus()));
                    model.setEvent_content(Arrays.asList("event-content"));
                    dataSource.add(model);
                }
                // With an empty reply a refresh still sets an adapter with no rows, and a
                // load-more appends nothing.
                if (isMore){
                    adapter.add(dataSource);
                }else {
                    adapter = new XueDuXianFengAdapter(PartyMembersSignActivity.this, dataSource) {
                        @Override
                        public void listener(String content, String id, String action, String methodKey) {

                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSourceFormat("_2_SQFW_DANGYUANQIANDAOJILU", cuser.getOrginID(), map, new PartyMembersSignModel());
    }
}
