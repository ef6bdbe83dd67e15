/*
 * Lists the cadres of the current user's organization as address-book rows, with pull-to-refresh
 * and paged load-more. Refresh sets page to 0, and load-more, once a first page exists, advances
 * it; each then starts a fresh dataSource and calls load(). load() requests ten rows from offset
 * page * 10 for the organization, and on success maps each person to a CurrencyAdapterModel: name
 * as title, phone in the organization slot, post name in the event slot and a built image URL.
 * Page 0 creates the adapter; later pages append to it.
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
import com.unicom.xdxf.model.VillageCadresModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VillageCadresActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    /**
     * Null until the first page-0 response; load-more depends on it being set.
     */
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;

    /**
     * Zero-based page; with length 10, page 3 requests start=30, length=10.
     */
    private int page;
    /**
     * True after a load-more and false after a refresh.
     */
    private boolean isMore;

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
        title_str.setText(getResources().getText(R.string.VillageCadresTtitle));
        ((RefreshLayout) refreshLayout).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh spinner after 1000 ms, independent of the request.
                refreshlayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                load();
            }
        });
        ((RefreshLayout) refreshLayout).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Without an adapter, a page > 0 success would have nothing to append to, so
                // load-more waits until page 0 has loaded.
                if (adapter == null) {
                    return;
                }
                page++;
                isMore = true;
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
        Cuser cuser = sysData.User(this);
        Map<String, String> data = new HashMap<>();
        data.put("token", cuser.getToken());
        // Offset and length must agree: start steps by 10 per page because length is 10.
        data.put("start", (page * 10) + "");
        data.put("length", "10");
        data.put("orgnid", cuser.getOrginID());
        data.put("type","1");
        CommonService service = new CommonService(this) {
            @Override
            public void success(Object object) {
                VillageCadresModel models = (VillageCadresModel) object;
                for (VillageCadresModel.DataBean listModels : models.getData()
                ) {
                    CurrencyAdapterModel model = new CurrencyAdapterModel();
                    model.setTitle(Arrays.asList(listModels.getName()));
                    model.setShortTitle(Arrays.asList(""));
                    // Image address is the APP_URL_2 entry of Context.HTTP_URL, a slash, then the
                    // person's appimgfile value.
                    model.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2")+"/"+listModels.getAppimgfile()));
                    model.setOrganization(Arrays.asList(listModels.getPhone()));
                    model.setEvent(Arrays.asList(listModels.getPostName()));
                    // Each row uses the address-book template with event content
                    // "DANG_YUAN_DUI_WU".
                    model.setEvent_content(Arrays.asList("DANG_YUAN_DUI_WU"));
                    model.setTemplateName("template_unicom_address_book");
                    dataSource.add(model);
                }
                // page > 0 appends this page's rows to the existing adapter; page 0 builds a new
                // adapter directly on this page's list.
                if (page > 0) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(VillageCadresActivity.this, dataSource) {
                        @Override
                        public void listener(String event, String onlyId, String optionID, String paramsJson) {
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        };
        service.linksDataSource("_2_CUNGANBUDUIWU", data, new VillageCadresModel());
    }
}
