/*
 * Pages through organizations under the orgnid from the intent, 10 per request, optionally
 * filtered by the search box. A tap either drills down or sends a join request. A refresh,
 * triggered on start, on every text change and by pull, resets to page 0 and replaces the adapter;
 * load-more requests the next page and appends to it. generation drops responses from superseded
 * queries, and firstPageLoaded blocks appending before page 0 has arrived. Items flagged "TRUE"
 * open another instance for that child id; others post "_2_JIARUNONGCUN" and show the server
 * message in a dialog that closes the activity.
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

public class CommunityListActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.editText3)
    protected EditText searchStr;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.imageView15)
    protected ImageView clear;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    private boolean isMore;
    /**
     * Zero-based page index; load turns it into the start offset page * 10.
     */
    private int page;
    /**
     * Parent organization filter sent with every list request; an empty string when the intent
     * carries none.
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
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.select_countryside_title));
        try {
            orgnid = getIntent().getStringExtra("orgnid");
            // getStringExtra returns null when the extra is absent, so the value is normalized to
            // "" and the request map never gets a null.
            if (orgnid == null) {
                orgnid = "";
            }
        } catch (Exception e) {
            orgnid = "";
        }
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // setText(null) fires afterTextChanged synchronously, which makes clear visible
                // again. Hiding it on the next line must therefore come after this call.
                searchStr.setText(null);
                clear.setVisibility(View.INVISIBLE);
            }
        });

        searchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shown on any change, including when the text is deleted by typing.
                clear.setVisibility(View.VISIBLE);
                // Any change, clearing the box included, refreshes the list.
                if (searchStr != null) {
                    // autoRefresh fires the refresh listener, which reloads page 0 with the
                    // current text.
                    refreshLayout.autoRefresh();
                }
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1000 ms whether or not the request has
                // returned.
                refreshLayout.finishRefresh(1000);
                /**
                 * 刷新动作
                 */
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The load-more indicator is stopped at once; new rows arrive later through
                // adapter.add.
                refreshLayout.finishLoadMore();
                // Without an adapter built from this query's page 0, there is nothing to append
                // to, so the event is ignored.
                if (!firstPageLoaded) {
                    return;
                }
                page++;
                isMore = true;
                // A fresh list per page. load captures it and the callback passes it to
                // adapter.add.
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.autoRefresh();

        //事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel ca = (CurrencyAdapterModel) adapter.getItem(position);
                // The first event entry holds the item's isParent value, compared
                // case-insensitively. For example, "true" drills down and "false" sends the join
                // request.
                if (ca.getEvent().get(0).toUpperCase().equals("TRUE")) {
                    Intent intent = new Intent(CommunityListActivity.this, CommunityListActivity.class);
                    intent.putExtra("orgnid", ca.getDataIds());
                    startActivity(intent);
                } else {

                    Cuser cuser = new SysData().User(CommunityListActivity.this);
                    Map<String, String> params = new HashMap<>();
                    params.put("token", cuser.getToken());
                    // The join request sends the organization id, its title and classtype "1",
                    // authenticated by the stored user's token.
                    params.put("sqorncid", ca.getDataIds());
                    params.put("sqorncname", ca.getTitle().get(0));
                    params.put("classtype", "1");
                    CommonService commonService = new CommonService(CommunityListActivity.this) {
                        @Override
                        public void success(Object object) {
                            HttpResultBaseDataModel httpResultBaseDataModel = (HttpResultBaseDataModel) object;
                            NormalDialog noDataDilog = new NormalDialog(CommunityListActivity.this);
                            noDataDilog.setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(BaseDialog dialog) {
                                    CommunityListActivity.this.finish();
                                }
                            }).setCanceledOnTouchOutside(false).setTitle("提示").setContent(httpResultBaseDataModel.getMessage() + "下次登录生效").setPositiveText("确定").show();
                        }
                    };
                    commonService.linksDataSourcePOST("_2_JIARUNONGCUN", params, new HttpResultBaseDataModel());
                }
            }
        });
    }

    /**
     * Requests one page of 10. For example, page 2 sends start "20" and length "10". The search
     * tag is chosen when the untrimmed text is non-empty, while name is sent trimmed, so text of
     * only spaces uses the search tag with an empty name.
     */
    protected void load() {
        // 分页查询列表，有搜索词时走搜索接口
        Cuser cuser = new SysData().User(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        params.put("classification", "1");
        params.put("length", "" + 10);
        params.put("start", (page * 10) + "");
        params.put("orgnid", orgnid);
        params.put("name", searchStr.getText().toString().trim());
        String tag = "_2_XUANZENONGCUNLIST_NEW";
        if (searchStr.getText().toString().length() > 0) {
            tag = "_2_XUANZENONGCUNLIST_NEW_SERACH";
        }
        // Each page 0 request gets a new generation, which invalidates responses still in flight.
        // For example, if generation 3 returns after typing started generation 4, it is dropped.
        if (page == 0) {
            generation++;
            firstPageLoaded = false;
        }
        // Captured as finals so the callback sees the values from request time, even though
        // refresh or load-more change the fields in the meantime.
        final int requestGeneration = generation;
        final int requestPage = page;
        final List<CurrencyAdapterModel> requestData = dataSource;
        CommonService commonService = new CommonService(this) {
            @Override
            public void success(Object object) {
                if (requestGeneration != generation) {
                    return;
                }
                CommunityListNewModel communityListNewModel = (CommunityListNewModel) object;
                for (CommunityListNewModel.DataBean dataBean : communityListNewModel.getData()) {
                    // Every row holds one-element lists. Only id, name, image and the isParent
                    // flag carry data; the other slots get placeholders.
                    CurrencyAdapterModel unicom_branch = new CurrencyAdapterModel();
                    unicom_branch.setTemplateName("template_unicom_branch");
                    unicom_branch.setDataIds(dataBean.getId() + "");
                    unicom_branch.setPDataIsd(Arrays.asList(new String[]{dataBean.getId() + ""}));
                    unicom_branch.setTitle(Arrays.asList(new String[]{dataBean.getName()}));
                    unicom_branch.setTime(Arrays.asList(new String[]{""}));
                    unicom_branch.setImages(Arrays.asList(new String[]{dataBean.getImageUrl()}));
                    unicom_branch.setShortTitle(Arrays.asList(new String[]{""}));
                    unicom_branch.setOrganization(Arrays.asList(new String[]{""}));
                    unicom_branch.setEvent(Arrays.asList(new String[]{dataBean.getIsParent()}));
                    unicom_branch.setEvent_content(Arrays.asList(new String[]{"event-content"}));
                    requestData.add(unicom_branch);
                }
                // Appending needs an adapter from an earlier page 0; load-more waits until the
                // first page of the current query has returned.
                if (requestPage > 0) {
                    adapter.add(requestData);
                } else {
                    firstPageLoaded = true;
                    // The listener is left empty; item taps are handled by the list view's
                    // OnItemClickListener set in onCreate.
                    adapter = new XueDuXianFengAdapter(CommunityListActivity.this, requestData) {
                        @Override
                        public void listener(String id, String name, String type, String isparent) {

                        }


                    };
                    listView.setAdapter(adapter);
                }
            }
        };
        commonService.linksDataSource(tag, params, new CommunityListNewModel());
    }
}
