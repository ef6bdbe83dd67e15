/*
 * Runs a title search against a content-list service and shows the matches as paged rows, which
 * open through NewsListener when tapped. Typing non-blank text into the search field triggers a
 * refresh. The refresh listener resets page to zero and builds a new list and adapter, and load
 * sends the query with the current page and searchTitle. On success, show appends converted rows
 * to dataSource and sets the adapter on the list again. Load-more increments page and keeps the
 * same list, so pages accumulate until the next refresh.
 */
package com.unicom.xdxf.view.sys;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.NewsListener;
import com.unicom.xdxf.model.SearchCMSResModel;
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

/**
 * 搜索cms列表
 */
public class SearchCMSActivity extends XuDuXianFengActivity {
    /**
     * Backs the current adapter; it is created on each refresh and grown by every later page.
     */
    private List<CurrencyAdapterModel> dataSource;
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.editText3)
    protected EditText searchFile;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.listview)
    protected H9CListView listView;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.tv_clear)
    protected LinearLayout tv_clear;
    /**
     * Latest text of the search field, captured on each change and sent as the title parameter.
     */
    private String searchTitle;
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_search_cms);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setText calls afterTextChanged synchronously, which makes the clear button
                // visible again, so hiding it must come after this call. The cleared text is
                // blank, so no search runs.
                searchFile.setText(null);
                tv_clear.setVisibility(View.INVISIBLE);
            }
        });

        searchFile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including programmatic ones, and shows the clear button
                // whenever the text changes.
                searchTitle = searchFile.getText().toString();
                tv_clear.setVisibility(View.VISIBLE);
                if (null == searchFile) {
                    return;
                }
                // Blank or whitespace-only text keeps the current results and sends no query.
                if (searchTitle.trim().length() > 0) {
                    refreshLayout.autoRefresh();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator closes after one second, whenever the results arrive.
                refreshLayout.finishRefresh(1000);

                page = 0;
                dataSource = new ArrayList<>();
                // This adapter is not attached here; show attaches it once rows from the first
                // page have been added.
                adapter = new XueDuXianFengAdapter(SearchCMSActivity.this, dataSource) {
                    @Override
                    public void listener(String setEvent, String chooseCode, String content, String mobile) {
                    }
                };
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                page++;
                // Rows from this page are added to the list the adapter was built on.
                load();
            }
        });
        // Puts the layout into its no-more-data state before any search has run.
        refreshLayout.finishLoadMoreWithNoMoreData();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is created only by a refresh, and the list has rows only after show
                // has attached it, so a tapped row always has an adapter behind it.
                NewsListener.clickListItem(SearchCMSActivity.this, ((CurrencyAdapterModel) adapter.getItem(position)));
            }
        });
    }

    protected void load() {
        SysData sysData = new SysData();
        sysData.User(this);
        Map<String, String> map = new HashMap<>();
        map.put("page", page + "");
        map.put("limit", "10");
        // searchTitle holds whatever the field last contained, so every page of one search sends
        // the same title.
        map.put("title", searchTitle);
        new CommonService(this) {
            @Override
            public void success(Object response) {
                SearchCMSResModel cmsModel = (SearchCMSResModel) response;
                show(cmsModel);
            }
        }.linksDataSource_1("_1_SEARCH",

                map, new SearchCMSResModel());


    }

    protected void show(SearchCMSResModel cmsModel) {
        for (SearchCMSResModel.DataBean model : cmsModel.getData()) {
            CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
            currencyAdapterModel.setTemplateName("template_unicom_news");
            currencyAdapterModel.setTitle(Arrays.asList(model.getTitle()));
            currencyAdapterModel.setShortTitle(Arrays.asList(""));

            // Values longer than 11 characters are cut to their first 10, so a 19-character value
            // keeps only its first 10. Values of 11 characters or fewer pass through unchanged.
            currencyAdapterModel.setTime(Arrays.asList(model.getRelease_date().length() > 11 ? model.getRelease_date().substring(0, 10) : model.getRelease_date()));
            currencyAdapterModel.setOrganization(Arrays.asList(model.getOrigin()));
            currencyAdapterModel.setImages(Arrays.asList(model.getTitle_img()));
            currencyAdapterModel.setEvent(Arrays.asList("UNICOM_URL"));
            currencyAdapterModel.setPDataIsd(Arrays.asList(model.getContent_id()));
            currencyAdapterModel.setEvent_content(Arrays.asList(model.getLink()));
            // Rows go straight into the list the adapter wraps, without notifying the adapter.
            dataSource.add(currencyAdapterModel);
        }
        // Setting the adapter again after each page makes the list redraw with every row collected
        // so far, including the ones just appended.
        listView.setAdapter(adapter);
    }
}
