/*
 * Lists community news in pages of ten inside a pull-to-refresh layout, and opens each tapped item
 * as a web page. Pull-down resets page to 0 and calls load; pull-up raises page and calls load in
 * append mode. load records this request's mode and a fresh row buffer, sends the request, and its
 * callback passes the response to show. show turns each news entry into an adapter row on the UI
 * thread, builds a new adapter for the first page and appends to it for later pages. Returning
 * from any launched activity triggers a full refresh.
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
import com.unicom.xdxf.model.NewsByYtModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.NavigationModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ 描述 【社区新闻列表】
 */
public class CommunityNewsActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.textView32)
    protected TextView rightMenuTxt;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;
    @FindView(id = R.id.listview)
    protected H9CListView listView;
    /**
     * Rows for one response; set to a new empty list before every request, so each load fills its
     * own buffer.
     */
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Read once in onCreate and used in item URLs and the reading log; load reads the token again
     * from the user record instead.
     */
    private String token;
    /**
     * Category passed in by the caller; sent with every list request and compared with the
     * configured Learninggarden value when an item is tapped.
     */
    private String classes;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    /**
     * True while the pending request is a pull-up page, which makes show append rows instead of
     * replacing the adapter.
     */
    private boolean isMore;
    /**
     * Zero-based page index; load turns it into a row offset of page times 10.
     */
    private int page;
    /**
     * Null until the first page arrives; pull-up does nothing while it is null.
     */
    private XueDuXianFengAdapter adapter;
    private NewsByYtModel branchspaceNewsModel;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever result comes back, the list is reloaded from page 0.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        token = new SysData().User(this).getToken();
        Intent intent = getIntent();
        classes = intent.getStringExtra("classes");
        String title = intent.getStringExtra("title");

        title_str.setText(title);
        rightMenu.setVisibility(View.INVISIBLE);
        /*--下拉刷新--*/
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh indicator after a 1000 ms delay while the reload goes ahead.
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
                // With no first page there is no adapter to append to, so the page counter is left
                // as it is.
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
                CurrencyAdapterModel currencyAdapterModel = (CurrencyAdapterModel) adapter.getItem(position);
                // Detail URL is the APP_URL_2 base plus the item page path, then the token and the
                // row's first id; for id 42 it ends in ?tk=<token>&id=42.
                String url = new StringBuffer(Context.HTTP_URL.get("APP_URL_2"))
                        .append(Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML")).append("?")
                        .append("tk").append("=").append(token).append("&")
                        .append("id").append("=").append(currencyAdapterModel.getPDataIsd().get(0)).toString();
                // Only for the category equal to the Learninggarden value is a reading log sent;
                // its result is ignored and the page opens either way.
                if (classes.equals(Context.HTTP_URL.get("Learninggarden"))) {
                    Map<String, String> newLogParam = new HashMap<>();
                    newLogParam.put("token", token);
                    newLogParam.put("param", currencyAdapterModel.getPDataIsd().get(0));
                    new CommonService(CommunityNewsActivity.this) {
                        @Override
                        public void success(Object resultData) {
                        }
                    }.linksDataSource("_2_NEW_LOG_XXYD", newLogParam, new Object());
                }
                new Hinge(CommunityNewsActivity.this).openWebActivity(url, classes);
            }
        });
    }

    /*--加载数据--*/
    protected void load() {
        NavigationModel.DataBean currentBranchSpace = Context.navigation.get("NAV_3");
        Cuser user = new SysData().User(this);

        Map<String, String> param = new HashMap<>();
        param.put("classes", classes);
        // Row offset: page 2 asks for start 20 with length 10, so rows 20 to 29.
        param.put("start", String.valueOf(page * 10));
        param.put("length", "10");
        // Community id comes from the NAV_3 navigation entry and is turned into text by
        // concatenation.
        param.put("sqid", currentBranchSpace.getAttr().getXsqId() + "");
        param.put("token", user.getToken());
        final boolean more = isMore;
        final List<CurrencyAdapterModel> buffer = dataSource;

        new CommonService(this) {
            @Override
            public void success(Object resultData) {
                // The response and this request's mode and buffer are handed to show together,
                // so another request in flight cannot mix its state in.
                branchspaceNewsModel = (NewsByYtModel) resultData;
                isMore = more;
                dataSource = buffer;
                show();
            }
        }.linksDataSource("_2_COMMUNITY_LIST_NEWS", param, new NewsByYtModel());
    }

    /*--展示数据--*/
    protected void show() {
        // Row building and adapter changes are posted to the UI thread because they change the
        // list view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (NewsByYtModel.DataBean news : branchspaceNewsModel.getData()) {
                    CurrencyAdapterModel ad = new CurrencyAdapterModel();
                    ad.setTemplateName("template_unicom_news");
                    ad.setTitle(Arrays.asList(news.getTitle()));
                    ad.setShortTitle(Arrays.asList(""));
                    // The image path from the response is prefixed with the configured APP_URL_2
                    // base.
                    ad.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2") + news.getImgage_url()));
                    ad.setEvent(Arrays.asList("UNICOM_URL"));
                    ad.setEvent_content(Arrays.asList("UNICOM_URL"));
                    // Longer timestamps keep only their first 10 characters, so a 19-character
                    // date-time becomes its date part; values of 10 characters or fewer pass
                    // unchanged.
                    ad.setTime(Arrays.asList(news.getLg_datetime().length() > 10 ? news.getLg_datetime().substring(0, 10) : news.getLg_datetime()));
                    // The id is stored in PDataIsd, whose first element the click handler puts
                    // into the URL and the log, and also in DataIds.
                    ad.setPDataIsd(Arrays.asList(news.getId()));
                    ad.setDataIds(news.getId());
                    dataSource.add(ad);
                }
                // Pull-up pages are appended to the existing adapter; a refresh builds a new
                // adapter, dropping the earlier rows.
                if (isMore) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(CommunityNewsActivity.this, dataSource) {
                        @Override
                        public void listener(String name, String eventStr, String tid, String sv) {
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        });
    }
}
