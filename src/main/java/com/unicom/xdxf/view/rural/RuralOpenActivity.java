/*
 * Shows a list screen for the "_2_BANGZICHENGYUAN" service with pull-to-refresh and load-more.
 * Both gestures assign a new list to dataSource and call load(), which sends the stored user's
 * token with the organization id; refresh also sets page to 0, and load-more increments it. Each
 * successful response creates a new adapter over the current dataSource and sets it on the list,
 * replacing the previous one; the response object itself is not read.
 */
package com.unicom.xdxf.view.rural;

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
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuralOpenActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    private XueDuXianFengAdapter adapter;
    /**
     * Replaced with an empty list before each load(); the adapter built on success wraps whatever
     * list it holds at that moment.
     */
    private List<CurrencyAdapterModel> dataSource;

    /**
     * Reset to 0 on refresh and incremented on load-more.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.rural_open_title));
        ((RefreshLayout) refreshLayout).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Closes the refresh spinner after 1000 ms rather than when the response arrives.
                refreshlayout.finishRefresh(1000);
                page = 0;
                dataSource = new ArrayList<>();
                load();
            }
        });
        ((RefreshLayout) refreshLayout).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                page++;
                dataSource = new ArrayList<>();
                load();
            }
        });
        ((RefreshLayout) refreshLayout).autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    protected void load() {
        SysData sysData = new SysData();
        // The token and organization id both come from the user record read through SysData.
        Cuser cuser = sysData.User(this);
        Map<String, String> data = new HashMap<>();
        data.put("token", cuser.getToken());
        CommonService service = new CommonService(this) {
            @Override
            public void success(Object object) {
                // A new adapter is created on every success, so each refresh or load-more replaces
                // what the list shows.
                adapter = new XueDuXianFengAdapter(RuralOpenActivity.this, dataSource) {
                    @Override
                    public void listener(String event, String onlyId, String optionID, String paramsJson) {
                    }
                };
                listView.setAdapter(adapter);
            }
        };
        // The response is parsed against a plain Object, matching a success handler that does not
        // read it.
        service.linksDataSourceFormat("_2_BANGZICHENGYUAN", cuser.getOrginID(), data, new Object());
    }
}
