/*
 * Lists news records page by page and lets the user open or add them. Pull-to-refresh resets page
 * to 0 and load-more advances it, and both then call load. load asks the _2_ZHIBU_LIST_NEWS
 * service for ten rows at offset page*10, and show turns each row into a CurrencyAdapterModel for
 * the "template_unicom_news" template. Page 0 creates the adapter and its tap handler, and later
 * pages append to that adapter, so page and adapter must stay in step. Returning from the add
 * screen starts a fresh refresh.
 */
package com.unicom.xdxf.view.informationmanagement;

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

public class NewsManagementActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    @FindView(id = R.id.listview)
    protected H9CListView listView ;
    /**
     * Holds the rows converted by the latest show call; both listeners replace it with an empty
     * list before each load, so it only ever holds one page.
     */
    private  List<CurrencyAdapterModel> dataSource;
    private XueDuXianFengAdapter adapter;
    /**
     * Zero-based page index; the request offset is page*10.
     */
    private int page;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.textView32)
    protected TextView rightMenuTxt;
    private Cuser cuser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_theme_party);
        cuser = new SysData().User(this);
        rightMenuTxt.setText("增加");
        title_str.setText(getResources().getText(R.string.news_management_title));
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator is told to finish after 1000 ms, whenever the request
                // itself completes.
                refreshlayout.finishRefresh(1000);
                // Resetting to 0 makes show build a new adapter instead of appending, so the list
                // restarts from the first ten rows.
                page = 0;
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Until the first page has arrived there is no adapter to append to, so load-more
                // is ignored and page stays unchanged.
                if (adapter == null) {
                    return;
                }
                page ++;
                dataSource = new ArrayList<>();
                load();
            }
        });
        // Starting a refresh from code fires the refresh listener above, which performs the first
        // load.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel curr = (CurrencyAdapterModel) adapter.getItem(position);
            }
        });
        rightmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String,String> map = new HashMap<>();
                map.put("token",cuser.getToken());
                // the add screen offers the column this module was opened with
                map.put("classes",getIntent().getStringExtra("classes"));
                map.put("title",getIntent().getStringExtra("title"));
                // Returning from the opened screen reaches onActivityResult, which refreshes the
                // list.
                new Hinge(NewsManagementActivity.this).openActivity("NEWS_ADD_MANAGEMENT",map,false,true,200);

            }
        });
    }


    protected void load(){
        Map<String,String> map = new HashMap<>();
        // The row offset of the page is sent as "start" with a page size of 10, so page 2 sends
        // start=20.
        map.put("start",String.valueOf(page * 10));
        map.put("length",""+"10");
        map.put("token",cuser.getToken());
        // The success callback hands the parsed result to show; the cast matches the NewsByYtModel
        // instance passed to linksDataSource.
        new CommonService(this){
            @Override
            public void success(Object data) {
                NewsByYtModel info = (NewsByYtModel) data;
                show(info);
            }
        }.linksDataSource("_2_ZHIBU_LIST_NEWS", map,new NewsByYtModel());
    }

    /**
     * Converts one page of rows into adapter items and either starts the list or extends it,
     * depending on page.
     */
    protected void show(NewsByYtModel d){


        for (NewsByYtModel.DataBean info:d.getData()){
            CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
            currencyAdapterModel.setTemplateName("template_unicom_news");//模板名称
            currencyAdapterModel.setTitle(Arrays.asList(info.getTitle()));//标题
            currencyAdapterModel.setShortTitle(Arrays.asList("标签："+info.getClasses_name()));
            currencyAdapterModel.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2")+info.getImgage_url()));//图片
            // Every item gets the same fixed event and event content values; the tap handler below
            // builds the real address from the item's id.
            currencyAdapterModel.setEvent(Arrays.asList("UNICOM_URL"));//链接
            currencyAdapterModel.setEvent_content(Arrays.asList("UNICOM_URL"));//链接内容
            // A timestamp longer than 10 characters is cut to its first 10, so a 19-character
            // date-and-time value shows only its leading 10; shorter values are shown whole.
            currencyAdapterModel.setTime(Arrays.asList(info.getLg_datetime().length()>10 ? info.getLg_datetime().substring(0,10):info.getLg_datetime()));//时间
            currencyAdapterModel.setPDataIsd(Arrays.asList(info.getId()));//参数
            // The id is stored both as the parameter list and as the item's data id; the tap
            // handler reads getDataIds.
            currencyAdapterModel.setDataIds(info.getId());//子项ID
            dataSource.add(currencyAdapterModel);
        }
        // Later pages append to the existing adapter; page 0 (first load or refresh) replaces it,
        // dropping every row loaded before.
        if(page > 0){
            adapter.add(dataSource);
        }else{
            adapter = new XueDuXianFengAdapter(this,dataSource) {
                // Item actions reported through listener are ignored on this screen.
                @Override
                public void listener(String key, String value, String param, String extra) {

                }
            };
            listView.setAdapter(adapter);
            // A tap opens a web page at the APP_URL_2 base plus the _2_ZHIBU_ITEM_HTML path,
            // followed by tk (the user token) and id (the item's data id), e.g.
            // base+path+"?tk=<token>&id=42".
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CurrencyAdapterModel curr = (CurrencyAdapterModel) adapter.getItem(position);
                    String url = new StringBuffer(Context.HTTP_URL.get("APP_URL_2")).append(Context.HTTP_URL.get("_2_ZHIBU_ITEM_HTML")).append("?")
                            .append("tk").append("=").append(cuser.getToken()).append("&")
                            .append("id").append("=").append(curr.getDataIds()).toString();
                    new Hinge(NewsManagementActivity.this).openWebActivity(url,curr.getDataIds());
                }
            });
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return, whatever its request or result code, reloads the list from the first page,
        // so a newly added record shows up.
        refreshLayout.autoRefresh();
    }
}
