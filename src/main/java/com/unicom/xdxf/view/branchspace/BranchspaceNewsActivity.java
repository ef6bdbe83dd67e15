/*
 * Lists branch news of one category in pages of ten, with pull-to-refresh and load-more, and opens
 * each item as a web page. The category, title and role come from the launching intent; role "1"
 * shows a create button that opens an add screen, and any activity result triggers a new refresh.
 * load() posts classes, start, length and token to _2_ZHIBU_LIST_NEWS, and its callback stores the
 * response and calls show(), which on the UI thread turns each item into a news row and either
 * replaces or extends the adapter. page, isMore and dataSource are shared between the refresh
 * handlers and these two methods.
 */
package com.unicom.xdxf.view.branchspace;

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
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BranchspaceNewsActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;
    @FindView(id = R.id.textView32)
    protected TextView rightMenuTxt;

    private List<CurrencyAdapterModel> dataSource;
    /**
     * False for a fresh first page, true for a page fetched by load-more.
     */
    private boolean isMore;
    /**
     * Zero-based page index; load() sends page * 10 as the start offset.
     */
    private int page = 0;

    private XueDuXianFengAdapter adapter;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    private String token;
    /**
     * Last list response; written in the service callback and read inside show()'s UI runnable.
     */
    private NewsByYtModel branchspaceNewsModel;
    private String classes;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes on any returning activity, whatever the request or result code, so items
        // created on the add screen show up.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        Cuser cuser = new SysData().User(BranchspaceNewsActivity.this);
        token = cuser.getToken();

        Intent intent = getIntent();
        classes = intent.getStringExtra("classes");
        final String title = intent.getStringExtra("title");
        final String role = intent.getStringExtra("role");
        title_str.setText(title);

        rightMenu.setVisibility(View.INVISIBLE);
        // Null-safe check: only an explicit "1" makes the create button visible; for any other
        // role it stays invisible and has no click listener.
        if (role != null && role.equals("1")) {
            rightMenu.setVisibility(View.VISIBLE);
            rightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Map map = new HashMap<>();
                    map.put("title", title);
                    map.put("classes", classes);
                    new Hinge(BranchspaceNewsActivity.this).openActivity("NEWS_ADD_MANAGEMENT", map, false, true, 200);
                }
            });
            rightMenuTxt.setText("创建");
        }

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) closes the refresh indicator after a delay, independent of
                // when the request answers.
                refreshLayout.finishRefresh(1000);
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
                // Before the first page has been shown there is no adapter to append to, so
                // load-more returns early and page stays unchanged.
                if (adapter == null) {
                    return;
                }
                page++;
                // isMore tells show() to append to the existing adapter instead of replacing it.
                isMore = true;
                // A new list per page, so the adapter receives only this page's rows when
                // appending.
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(i);
                // Builds APP_URL_2 + the item page path + "?tk=<token>&id=<first PDataIsd>", where
                // that id is the news id stored by show().
                StringBuffer url = new StringBuffer(Context.HTTP_URL.get("APP_URL_2")).append(Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML"))
                        .append("?").append("tk").append("=").append(token).append("&")
                        .append("id").append("=").append(model.getPDataIsd().get(0));
                // For the category matching the Learninggarden entry, a read-log request with the
                // token and news id is sent as well; its response is ignored and the page opens
                // without waiting.
                if (classes.equals(Context.HTTP_URL.get("Learninggarden"))){
                    Map map = new HashMap<>();
                    map.put("token", token);
                    map.put("param", model.getPDataIsd().get(0));
                    new CommonService(BranchspaceNewsActivity.this) {
                        @Override
                        public void success(Object o) {
                        }
                    }.linksDataSource("_2_NEW_LOG_XXYD", map, new Object());
                }

                new Hinge(BranchspaceNewsActivity.this).openWebActivity(url.toString(), classes);
            }
        });

    }

    protected void load() {
        Cuser cuser = new SysData().User(this);
        Map map = new HashMap<>();
        map.put("classes", classes);
        // Offset is page * 10, e.g. page 2 sends start "20" with length "10", asking for rows 20
        // to 29.
        map.put("start", String.valueOf(page * 10));
        map.put("length", "10");
        // The token is read again from the stored user on every load rather than taken from the
        // field set in onCreate.
        map.put("token", cuser.getToken());
        new CommonService(this) {
            @Override
            public void success(Object o) {
                branchspaceNewsModel = (NewsByYtModel) o;
                show();
            }
        }.linksDataSource("_2_ZHIBU_LIST_NEWS", map, new NewsByYtModel());
    }

    protected void show() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each response item becomes one row using the news template, with its image path
                // prefixed by the APP_URL_2 base.
                for (NewsByYtModel.DataBean data : branchspaceNewsModel.getData()) {
                    CurrencyAdapterModel model = new CurrencyAdapterModel();
                    model.setTemplateName("template_unicom_news");
                    model.setTitle(Arrays.asList(data.getTitle()));
                    model.setShortTitle(Arrays.asList(""));
                    model.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2") + data.getImgage_url()));
                    model.setEvent(Arrays.asList("UNICOM_URL"));
                    model.setEvent_content(Arrays.asList("UNICOM_URL"));
                    // Longer times keep only their first 10 characters, e.g. a 19-character
                    // timestamp is cut to 10; values of 10 characters or fewer pass through.
                    model.setTime(Arrays.asList(data.getLg_datetime().length() > 10 ? data.getLg_datetime().substring(0, 10) : data.getLg_datetime()));

                    // The id goes into both PDataIsd, which the click handler reads, and DataIds.
                    model.setPDataIsd(Arrays.asList(data.getId()));
                    model.setDataIds(data.getId());

                    dataSource.add(model);
                }
                if (isMore)
                    adapter.add(dataSource);
                else {
                    // On refresh a new adapter is built over dataSource and set on the list; its
                    // empty listener means adapter-level events do nothing on this screen.
                    adapter = new XueDuXianFengAdapter(BranchspaceNewsActivity.this, dataSource) {
                        @Override
                        public void listener(String s, String s1, String s2, String s3) {

                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        });
    }
}
