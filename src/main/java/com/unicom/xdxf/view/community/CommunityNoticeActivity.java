/*
 * Lists community notices in pages, with extra controls when the caller passes role "1". Pull-down
 * resets page to 0 and pull-up raises it; both call load, whose callback fills the current
 * dataSource list and then either builds a new adapter for page 0 or appends to the existing one.
 * Taps and long presses hand the tapped row to NoticeListener. The role extra decides three
 * things: the add button, a published-only filter on the request, and a status prefix on titles.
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
import com.unicom.xdxf.listener.NoticeListener;
import com.unicom.xdxf.model.CommunityNoticeModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ 描述 【社区通知】
 */
public class CommunityNoticeActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.listview)
    protected H9CListView listView;
    /**
     * Replaced with an empty list before each request; the load callback adds to whatever list
     * this field holds when the response arrives.
     */
    private List<CurrencyAdapterModel> dataSource;
    private boolean isMore;
    /**
     * Zero-based page index; load sends page times 10 as start, so page 3 asks from row 30.
     */
    private int page;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    private XueDuXianFengAdapter adapter;
    /**
     * Role extra from the intent; may be null, which leaves out both the admin features and the
     * published-only filter.
     */
    private String role;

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
        title_str.setText(getResources().getText(R.string.community_notice_title));
        Intent intent = getIntent();
        role = intent.getStringExtra("role");
        // Only role "1" makes the add button visible; null or any other value leaves it as the
        // layout defines it.
        if (role != null && role.equals("1")) {//管理员可新增公告
            TextView action = (TextView) findViewById(R.id.textView86);
            action.setVisibility(View.VISIBLE);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the screen registered as NOTICE_ADD_MANAGEMENT with an empty parameter
                    // map and request code 200.
                    new Hinge(CommunityNoticeActivity.this).openActivity("NOTICE_ADD_MANAGEMENT", new HashMap<String, String>(), false, true, 200);
                }
            });
        }
        /*--下拉刷新--*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                load();
            }
        });
        /*--上拉加载--*/
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Pull-up before the first page has loaded does nothing and keeps the page
                // counter.
                if (adapter == null) {
                    return;
                }
                page = page + 1;
                isMore = true;
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.autoRefresh();
        /*--item点击功能--*/
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel item = (CurrencyAdapterModel) adapter.getItem(position);
                NoticeListener.clickListItem(CommunityNoticeActivity.this, item);
            }
        });
        /*--item長按功能--*/
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel item = (CurrencyAdapterModel) adapter.getItem(position);
                // Also passes the refresh layout along; returning true consumes the long press, so
                // the tap handler does not fire as well.
                NoticeListener.clickLongListItem(CommunityNoticeActivity.this, item, refreshLayout);
                return true;
            }
        });
    }

    /*--加載請求--*/
    protected void load() {
        Cuser user = new SysData().User(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", user.getToken());
        // The current time gives each request a different value even when all other parameters
        // repeat.
        params.put("_", "" + System.currentTimeMillis());
        params.put("type", "notice");
        params.put("start", "" + page * 10);
        // Non-admin roles get only notices with pub_status 1; a null role skips this filter.
        if (role != null && !role.equals("1")) {//非管理员（查看正常发布的公告）
            params.put("pub_status", "1");
        }
        params.put("classification", "2");

        new CommonService(this){
            @Override
            public void success(Object resultData) {
                CommunityNoticeModel noticeResult = (CommunityNoticeModel) resultData;
                for (CommunityNoticeModel.DataBeanX.DataBean datum : noticeResult.getData().getData()) {
                    CurrencyAdapterModel ad = new CurrencyAdapterModel();
                    ad.setTemplateName("template_unicom_notice");
                    // Role "1" prefixes the publish status in brackets, e.g. status 0 and title T
                    // give "[0]T"; a null or other role shows the bare title.
                    ad.setTitle(Arrays.asList(role == null ? datum.getPub_title() : role.equals("1") ? "[" + datum.getPub_status() + "]" + datum.getPub_title() : datum.getPub_title()));
                    ad.setImages(Arrays.asList(datum.getPub_title()));
                    ad.setShortTitle(Arrays.asList(datum.getPub_content()));
                    ad.setEvent(Arrays.asList("UNICOM_EVENT"));
                    ad.setOrganization(Arrays.asList(datum.getPub_org()));
                    // The stop date-time is turned into text by concatenation, so a null value
                    // becomes the text "null".
                    ad.setTime(Arrays.asList("" + datum.getPub_stopdatetime()));
                    ad.setDataIds(datum.getID());
                    ad.setEvent_content(Arrays.asList("UNICOM_EVENT"));
                    dataSource.add(ad);
                }
                // Page 0 builds a new adapter from this response's rows; any later page appends
                // them to the existing adapter.
                if (page > 0) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(CommunityNoticeActivity.this, dataSource) {
                        @Override
                        public void listener(String name, String eventStr, String tid, String sv) {
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSourceFormat("_2_TONGZHIGONGGAO",user.getOrginID(),params,new CommunityNoticeModel());
    }
}
