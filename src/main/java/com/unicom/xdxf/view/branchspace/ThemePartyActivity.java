/*
 * Shows a paged list of theme party activities of one activity type for the user's organization,
 * with pull-to-refresh and load-more. onCreate reads the type (hdlx), role (jslx) and title from
 * the launching intent and decides whether the create button is shown. It then registers the
 * refresh, load-more and click listeners and triggers the first refresh. Every refresh or
 * load-more resets the shared fields page, dataSource and isMore before calling load(). load()
 * requests one page of 10 rows and either builds a new adapter or appends to the current one.
 * Opening an item or the create screen refreshes the list when that screen returns.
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

public class ThemePartyActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.listview)
    protected H9CListView listView;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightmenu;
    private String hdlx;
    /**
     * Default "x" stays when the create branch is never taken, and load() then sends hyzt "1"; it
     * is also forwarded to the detail screen.
     */
    private String jslx="x";
    private XueDuXianFengAdapter adapter;
    /**
     * Zero-based page index; load() turns it into a row offset.
     */
    private int page;
    /**
     * Receives the rows of the page being requested; it is replaced before each load() so that a
     * page never mixes with rows from an earlier response.
     */
    private List<CurrencyAdapterModel> dataSource;

    @FindView(id=R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    /**
     * Tells load() whether to append to the existing adapter (true) or build a new one (false).
     */
    private boolean isMore;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen opened from here (detail or create) triggers a full reload when it returns,
        // so new or edited activities appear.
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
        Intent intent=getIntent();
        hdlx=intent.getStringExtra("hdlx");
        // Example: hdlx "12" has length 2, so jslx decides; hdlx "12345" hides the create button,
        // while "1234" is let through despite its length.
        if(hdlx.length() > 2 && !hdlx.equals("1234")){
            //不是本级活动不允许创建活动
            rightmenu.setVisibility(View.INVISIBLE);
        }else{
            jslx=intent.getStringExtra("jslx");
            // Only role "0" may create activities; any other value keeps the button hidden.
            if(jslx.equals("0")){
                rightmenu.setVisibility(View.VISIBLE);
            }else{
                rightmenu.setVisibility(View.INVISIBLE);
            }
        }
        String title=intent.getStringExtra("title");
        title_str.setText(title);
        //刷新事件
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);   //缓冲时间
                // A refresh always restarts from the first page and rebuilds the adapter in
                // load().
                page=0;
                // 可以在此处进行刷新数据的处理
                dataSource=new ArrayList<>();
                isMore=false;
                load();
            }
        });
        // 上拉加载触发
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Nothing can be appended before the first page has produced an adapter, so
                // load-more is ignored until then.
                if (adapter == null) {
                    return;
                }
                // 可以在此处进行加载更多的数据处理
                page=page+1;
                isMore=true;
                dataSource=new ArrayList<>();
                load();
            }
        });
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel unit = (CurrencyAdapterModel) adapter.getItem(position);
                Map<String,String> map=new HashMap<String, String>();
                map.put("hdid",unit.getDataIds());
                // Only the first title entry is passed, matching the single-element list load()
                // builds.
                map.put("title",unit.getTitle().get(0));
                map.put("jslx", jslx);
                new Hinge(ThemePartyActivity.this).openActivity("THEME_PARTY_SHOW",map,false,true,200);
            }
        });
        rightmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Cuser cuser=new SysData().User(ThemePartyActivity.this);
                Map<String,String> map=new HashMap<String, String>();

                map.put("token", cuser.getToken());
                map.put("hdlx", hdlx);
                map.put("title", title_str.getText().toString());
                // The add screen is chosen by the displayed title text, so this list's title
                // decides which form opens.
                if(title_str.getText().equals("三会一课")) {
                    new Hinge(ThemePartyActivity.this).openActivity("THEME_PARTY_ADD_SUPPORT", map, false, true, 200);
                }else{
                    new Hinge(ThemePartyActivity.this).openActivity("THEME_PARTY_ADD", map, false, true, 200);
                }
            }
        });
    }
    protected  void load(){
        //读取接口
        Cuser cuser=new SysData().User(ThemePartyActivity.this);
        Map<String,String> map=new HashMap<String, String>();
        map.put("draw","1");
        // Offset is page times 10, in step with length "10". Example: page 2 gives start "20" and
        // requests rows 20 to 29.
        map.put("start",""+(page*10));
        map.put("length","10");
        map.put("zzid", cuser.getOrginID());
        map.put("hdmc","");
        map.put("kssj","");
        map.put("jssj","");
        map.put("hdlx",hdlx);
        map.put("lvbegintime","");
        map.put("lvendtime","");
        map.put("state","");
        map.put("token",cuser.getToken());
        // Roles "x" and any value other than "0" send hyzt "1"; only role "0" sends it empty.
        if(jslx.equals("x")){
            map.put("hyzt","1");
        }else if(jslx.equals("0")){
            map.put("hyzt","");
        }else{
            map.put("hyzt","1");
        }
        // The current list, mode and adapter are captured before the request so the callback acts
        // on the state that existed when this page was asked for, even if a refresh changes the
        // fields meanwhile.
        final List<CurrencyAdapterModel> rows = dataSource;
        final boolean more = isMore;
        final XueDuXianFengAdapter target = adapter;
        CommonService commonService=new CommonService(this) {
            @Override
            public void success(Object data) {
                ThemePartyModel themePartyModel=(ThemePartyModel)data;
                for(ThemePartyModel.DataBean model:themePartyModel.getData()){
                    String hdfm="";
                    // A missing cover leaves the image empty; otherwise the relative path is
                    // prefixed with the APP_URL_2 base from Context.HTTP_URL.
                    if(model.getHdfm() ==null){
                        hdfm="";
                    }else{
                        hdfm= (String) Context.HTTP_URL.get("APP_URL_2") +model.getHdfm();
                    }
                    CurrencyAdapterModel adapter = new CurrencyAdapterModel();
                    adapter.setPDataIsd(Arrays.asList(model.getId()));
                    adapter.setDataIds(model.getId());
                    adapter.setImages(Arrays.asList(hdfm));
                    adapter.setTitle(Arrays.asList(model.getHdmc()));
                    adapter.setTime(Arrays.asList(model.getKssj()));
                    adapter.setShortTitle(Arrays.asList(" "));
                    adapter.setEvent(Arrays.asList(" "));
                    adapter.setEvent_content(Arrays.asList(" "));
                    adapter.setTemplateName("template_unicom_news");
                    rows.add(adapter);
                }
                // Load-more appends on the UI thread; a first page replaces the list's adapter
                // instead.
                if (more) {
                    //表示后续加载
                    ThemePartyActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If a refresh has installed a new adapter since this request was
                            // sent, the late page is dropped instead of being appended to the
                            // fresh list.
                            if (target == adapter) {
                                adapter.add(rows);
                            }
                        }
                    });
                }else {
                    // The listener override is empty, so rows react only through the list's item
                    // click handler.
                    adapter=new XueDuXianFengAdapter(ThemePartyActivity.this,rows) {
                        @Override
                        public void listener(String type, String id, String pdataId, String pdataData){
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        };
        commonService.linksDataSource("_2_ZHUTIDANGRI",map,new ThemePartyModel());
    }
}
