/*
 * Shows a searchable, paged list of communities under an organization id. Tapping a row either
 * opens a nested list in a new instance of this same screen or sends a request to join that
 * community. Editing the search box, the clear button and pull-to-refresh all lead to a page 0
 * load that replaces the adapter, while load-more asks for the next page of ten and appends it.
 * Each response is matched to its request by a generation counter and by the page and row list
 * captured when it was sent, so a reply that arrives after a newer query has started is discarded.
 */
package com.unicom.xdxf.view.community;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.CommunityListNewModel;
import com.unicom.xdxf.model.HttpResultBaseDataModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityCommunityListActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.imageView15)
    protected ImageView clear;

    @FindView(id = R.id.editText3)
    protected EditText searchStr;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;

    /**
     * This is a zero-based page index with ten rows per page, so page 2 asks for rows starting at
     * 20.
     */
    private int page;
    private boolean isMore;

    /**
     * This is never null after onCreate: a missing extra, or any exception while reading it,
     * leaves an empty string.
     */
    private String orgnid;
    /**
     * Incremented by each page 0 request; responses from an older value are dropped.
     */
    private int generation;
    /**
     * Whether page 0 of the current query has been shown, so a further page may be appended.
     */
    private boolean firstPageLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_searchbar);
        //初始化页面
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            orgnid = getIntent().getStringExtra("orgnid");
            if (orgnid == null) {
                orgnid = "";
            }
        } catch (Exception ex) {
            orgnid = "";
        }
        title_str.setText(this.getResources().getText(R.string.select_community_title));
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchStr.setText(null);
                clear.setVisibility(View.INVISIBLE);
            }
        });

        searchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                clear.setVisibility(View.VISIBLE);
                // Any change, including clearing the text (clear button or backspace), refreshes
                // the list; the clear icon is shown again after any change, even an
                // empty one.
                if (searchStr != null) {
                    //执行查询
                    refreshLayout.autoRefresh();
                }
            }
        });


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes after 1000 ms regardless of when the response arrives.
                refreshLayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                // A new list is made for each request and load captures it, so a response fills
                // only the list that belongs to its own request.
                dataSource = new ArrayList<>();
                load();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Until page 0 of the current query has been shown, load-more returns here and
                // leaves page unchanged, so no later page is requested ahead of the first.
                if (!firstPageLoaded) {
                    return;
                }
                // For example, after page 0 is shown, the first load-more sets page to 1 and
                // requests start 10.
                page++;
                isMore = true;
                dataSource = new ArrayList<>();
                load();
            }
        });

        // The first page load happens only through this refresh, so the listeners above must
        // already be set.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's event holds the value from getIsParent. A case-insensitive "true"
                // opens this same screen with the row's id as orgnid, so the hierarchy is browsed
                // one level per activity.
                CurrencyAdapterModel currencyAdapterModel = (CurrencyAdapterModel) adapter.getItem(position);
                List<String> event = currencyAdapterModel.getEvent();
                if (event.get(0).toUpperCase().equals("TRUE")) {
                    //打开新的社区列表
                    Intent intent = new Intent(CommunityCommunityListActivity.this, CommunityCommunityListActivity.class);
                    intent.putExtra("orgnid", currencyAdapterModel.getDataIds());
                    CommunityCommunityListActivity.this.startActivity(intent);
                } else {
                    // Any other value sends a join request with the row's id, its title and
                    // classtype "2".
                    Cuser cuser = new SysData().User(CommunityCommunityListActivity.this);
                    Map<String, String> map = new HashMap<>();
                    map.put("token", cuser.getToken());
                    map.put("sqorncid", currencyAdapterModel.getDataIds());
                    map.put("sqorncname", currencyAdapterModel.getTitle().get(0));
                    map.put("classtype", "2");
                    new CommonService(CommunityCommunityListActivity.this) {
                        @Override
                        public void success(Object object) {
                            HttpResultBaseDataModel model = (HttpResultBaseDataModel) object;

                            // On success the dialog shows the server's message followed by a fixed
                            // suffix; tapping outside does not dismiss it, and its button closes
                            // this screen.
                            new NormalDialog(CommunityCommunityListActivity.this)
                                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                        @Override
                                        public void onClick(@NonNull BaseDialog dialog) {
                                            finish();
                                        }
                                    }).setCanceledOnTouchOutside(false)
                                    .setTitle("提示")
                                    .setContent(model.getMessage() + ",下次登录后生效")
                                    .setPositiveText("确定")
                                    .show();

                        }
                    }.linksDataSourcePOST("_2_JIARUSHEQU", map, new HttpResultBaseDataModel());
                }
            }
        });

    }


    /**
     * Builds the request from the current fields: start is page times ten with length ten, name is
     * the trimmed search text, and orgnid narrows the list. It is called only from the refresh and
     * load-more listeners, which set page and dataSource first.
     */
    protected void load() {
        Cuser user = new SysData().User(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        map.put("classification", "2");
        map.put("length", "10");
        map.put("start", page * 10 + "");
        map.put("name", searchStr.getText().toString().trim());
        map.put("orgnid", orgnid);

        String api = "";
        // The check uses the untrimmed text, so spaces alone, for example "  ", pick the search
        // api while name is sent as "".
        if (searchStr.getText().toString().length() > 0) {
            //搜索接口
            api = "_2_XUANZENONGCUNLIST_NEW_SERACH";
        } else {
            api = "_2_XUANZENONGCUNLIST_NEW";
        }

        // Only a page 0 request starts a new generation and clears firstPageLoaded. Load-more
        // requests keep the current generation, so their replies are accepted unless a refresh
        // starts in the meantime.
        if (page == 0) {
            generation++;
            firstPageLoaded = false;
        }
        // These copies are taken now so the reply uses this request's page and list, even if a
        // later refresh or load-more has changed the fields.
        final int requestGeneration = generation;
        final int requestPage = page;
        final List<CurrencyAdapterModel> requestData = dataSource;
        new CommonService(this) {
            @Override
            public void success(Object object) {
                // For example, typing "a" sends generation 1 and typing "ab" sends generation 2;
                // if the reply for "a" arrives last, it is dropped here and cannot overwrite the
                // "ab" results. A page 1 reply sent before a refresh is dropped the same way.
                if (requestGeneration != generation) {
                    return;
                }
                CommunityListNewModel communityModel = (CommunityListNewModel) object;

                CurrencyAdapterModel currencyAdapterModel;
                // Each returned entry becomes one row using the branch template. Its id is stored
                // both as dataIds and as the single pData id, and the item click handler reads
                // dataIds back.
                for (CommunityListNewModel.DataBean data : communityModel.getData()) {
                    currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setTemplateName("template_unicom_branch");
                    currencyAdapterModel.setDataIds(data.getId() + "");
                    currencyAdapterModel.setPDataIsd(Arrays.asList(data.getId() + ""));
                    currencyAdapterModel.setTitle(Arrays.asList(data.getName()));
                    currencyAdapterModel.setTime(Arrays.asList(""));
                    currencyAdapterModel.setImages(Arrays.asList(data.getImageUrl()));
                    currencyAdapterModel.setShortTitle(Arrays.asList(""));
                    currencyAdapterModel.setOrganization(Arrays.asList(""));
                    currencyAdapterModel.setEvent(Arrays.asList(data.getIsParent()));
                    currencyAdapterModel.setEvent_content(Arrays.asList("event-content"));

                    requestData.add(currencyAdapterModel);
                }

                // A later page passes only its own new rows to adapter.add. Page 0 instead creates
                // a new adapter over its list and sets it on the list view, after which load-more
                // is allowed.
                if (requestPage > 0) {
                    adapter.add(requestData);
                } else {
                    firstPageLoaded = true;
                    // Row callbacks are ignored here; taps are handled by the list's item click
                    // listener instead.
                    adapter = new XueDuXianFengAdapter(CommunityCommunityListActivity.this, requestData) {
                        @Override
                        public void listener(String event, String dataId, String PDataId, String templateName) {

                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSource(api, map, new CommunityListNewModel());

    }
}
