/*
 * Shows a paged list of activity notices for the current user's organisation, ten rows per
 * request, and opens the detail screen for a tapped row. Pull-to-refresh and load-more both reset
 * the shared fields page, dataSource and isMore, then call load(). load() captures those fields
 * before the request starts. Its success callback turns each returned item into a
 * CurrencyAdapterModel row. The first page creates a new adapter; later pages are appended to the
 * existing one. The first load comes from autoRefresh in onCreate.
 */
package com.unicom.xdxf.view.branchspace;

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
import com.unicom.xdxf.model.ThemePartyModel;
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

public class ThemePartyNoticeActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    @FindView(id=R.id.listview)
    protected H9CListView listView;

    /**
     * Zero-based page index; load() asks for rows starting at page*10, so page 3 requests rows 30
     * to 39.
     */
    private int page;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    @FindView(id=R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    /**
     * Whether the next load() appends to the existing adapter (true) or builds a new one (false).
     */
    private boolean isMore;
    private String jslx="x";
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rightmenu.setVisibility(View.INVISIBLE);
        title_str.setText("活动通知");
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator is closed after 1000 ms whether or not the request has
                // returned.
                refreshLayout.finishRefresh(1000);
                page = 0;
                dataSource = new ArrayList<>();
                isMore = false;
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Load-more before any page has produced an adapter is ignored, so page does not
                // advance past data that was never shown.
                if (adapter == null) {
                    return;
                }
                page = page+1;

                isMore = true;
                // The fresh list collects only the new page's rows; load() appends them to the
                // current adapter instead of showing them alone.
                dataSource = new ArrayList<>();
                load();
            }
        });
        // Triggers the refresh listener, so the screen loads page 0 as soon as it opens.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(i);
                Map<String,String> extraMap = new HashMap<>();
                extraMap.put("hdid",model.getDataIds());
                // The title list holds the single element set in load(), so index 0 is the
                // activity name.
                extraMap.put("title",model.getTitle().get(0));
                extraMap.put("jslx",jslx);
                new Hinge(ThemePartyNoticeActivity.this).openActivity("THEME_PARTY_ONLY_SHOW",extraMap,false,true,200);
            }
        });
    }
    protected void load(){
        Cuser user = new SysData().User(ThemePartyNoticeActivity.this);
        Map<String,String> queryCondition = new HashMap<>();
        queryCondition.put("draw","1");
        // Offset and length together select one page of ten, e.g. page 2 gives start 20, length
        // 10.
        queryCondition.put("start",""+(page*10));
        queryCondition.put("length","10");
        queryCondition.put("zzid",user.getOrginID());
        queryCondition.put("hdmc","");
        queryCondition.put("kssj","");
        queryCondition.put("jssj","");
        queryCondition.put("hdlx","");
        queryCondition.put("lvbegintime","");
        queryCondition.put("lvendtime","");
        queryCondition.put("state","");
        queryCondition.put("token",user.getToken());
        queryCondition.put("hyzt","");
        // Copies are taken so the callback fills the list, uses the mode and compares against the
        // adapter that existed when this request began, even if a refresh or load-more reassigns
        // the fields meanwhile.
        final List<CurrencyAdapterModel> rows = dataSource;
        final boolean more = isMore;
        final XueDuXianFengAdapter target = adapter;
        new CommonService(ThemePartyNoticeActivity.this){
            @Override
            public void success(Object object) {
                ThemePartyModel model = (ThemePartyModel) object;
                for(ThemePartyModel.DataBean dataBean:model.getData()){
                    String image="";
                    // A missing cover gives an empty image path; otherwise the relative hdfm path
                    // is prefixed with the base URL stored under APP_URL_2.
                    if(dataBean.getHdfm()==null){
                        image = "";
                    }else {
                         image = (String)Context.HTTP_URL.get("APP_URL_2") + dataBean.getHdfm();
                    }
                    CurrencyAdapterModel entry = new CurrencyAdapterModel();
                    // Every slot is a one-element list; the unused text slots get a single space.
                    entry.setPDataIsd(Arrays.asList(new String[]{dataBean.getId()}));
                    entry.setDataIds(dataBean.getId());
                    entry.setImages(Arrays.asList(new String[]{image}));
                    entry.setTitle(Arrays.asList(new String[]{dataBean.getHdmc()}));
                    entry.setTime(Arrays.asList(new String[]{dataBean.getKssj()}));
                    entry.setShortTitle(Arrays.asList(new String[]{" "}));
                    entry.setEvent(Arrays.asList(new String[]{" "}));
                    entry.setEvent_content(Arrays.asList(new String[]{" "}));
                    entry.setTemplateName("template_unicom_news");
                    rows.add(entry);
                }
                // A refresh result replaces the list view's adapter with a new one over only these
                // rows.
                if(!more){
                    adapter = new XueDuXianFengAdapter(ThemePartyNoticeActivity.this,rows) {
                        @Override
                        public void listener(String s, String s1, String s2, String s3) {

                        }
                    };
                    listView.setAdapter(adapter);

                }
                else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The page is appended only if no refresh has replaced the adapter
                            // since the request started; otherwise these stale rows are dropped.
                            if (target == adapter) {
                                adapter.add(rows);
                            }
                        }
                    });

                }
            }
        }.linksDataSource("_2_ZHUTIDANGRI",queryCondition,new ThemePartyModel());
    }
}
