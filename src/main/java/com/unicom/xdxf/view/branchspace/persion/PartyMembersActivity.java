/*
 * Shows the party members of the user's organisation grouped by category, in pages of ten, driven
 * by a pull-to-refresh layout. A refresh sets page to 0 and a load-more advances it, and both
 * start a fresh dataSource list so each request fills only its own rows. The success callback
 * reads a data object whose keys are group names. It adds one header row per group, followed by
 * one address-book row per member. It then sets a new adapter for page 0 or appends the rows to
 * the existing adapter. Item clicks are not handled.
 */
package com.unicom.xdxf.view.branchspace.persion;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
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
import java.util.Set;

public class PartyMembersActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id =R.id.refreshLayout)
    protected RefreshLayout refreshLayout ;
    @FindView(id =R.id.listview)
    protected H9CListView listView ;
    private XueDuXianFengAdapter adapter;
    private boolean isMore;
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Zero-based page index, read by load to compute the start offset.
     */
    private int page;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_member);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_str.setText(super.getResources().getText(R.string.part_iteam_title));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                page=0;
                dataSource=new ArrayList<>();
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                page+=1;
                // Unlike refresh, load-more also replaces dataSource here, because the adapter
                // keeps the earlier pages and only the new rows are appended.
                dataSource=new ArrayList<>();
                load();
            }
        });
        // autoRefresh triggers onRefresh, so the first request goes out with page 0.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }
    protected void load(){
        Cuser user=new SysData().User(this);
        Map<String,String> map=new HashMap<>();
        map.put("token",user.getToken());
        // Start is page times page size: page 1 gives start "10" with length "10".
        map.put("start",page*10+"");
        map.put("length","10");
        // The page and the list are captured when the request is made. A response therefore lands
        // in its own list and is judged by its own page, even if a later refresh or load-more has
        // already replaced the fields.
        final int requestPage=page;
        final List<CurrencyAdapterModel> rows=dataSource;
        CommonService service=new CommonService(this){
            @Override
            public void success(Object o) {
                JsonObject jsonObject=(JsonObject)o;
                JsonObject date=jsonObject.get("data").getAsJsonObject();
                // Each key of data is a group name, and its value is the array of that group's
                // members. Row order follows the JsonObject entry set.
                Set<Map.Entry<String,JsonElement>> set=date.entrySet();
                for(Map.Entry<String,JsonElement> m:set){
                    String dataName=m.getKey();
                    // Group header row: only the title holds the group name, and it uses the class
                    // template.
                    CurrencyAdapterModel model=new CurrencyAdapterModel();
                    model.setTitle(Arrays.asList(dataName));
                    model.setShortTitle(Arrays.asList(""));
                    model.setImages(Arrays.asList(""));
                    model.setOrganization(Arrays.asList(""));
                    model.setEvent(Arrays.asList(""));
                    model.setEvent_content(Arrays.asList(""));
                    model.setTemplateName("template_unicom_class");
                    rows.add(model);
                    JsonArray jsonArray=date.get(dataName).getAsJsonArray();
                    for (int i=0;i<jsonArray.size();i++){
                        // Each member object must carry userName, headImg, hr and postName, since
                        // getAsString is called on each of them.
                        JsonObject c=jsonArray.get(i).getAsJsonObject();
                        CurrencyAdapterModel currencyAdapterModel=new CurrencyAdapterModel();
                        currencyAdapterModel.setTitle(Arrays.asList(c.get("userName").getAsString()));
                        currencyAdapterModel.setShortTitle(Arrays.asList(""));
                        // The image URL is APP_URL_2 from Context.HTTP_URL, then "/file/", then
                        // the headImg value.
                        currencyAdapterModel.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2")+"/file/"+c.get("headImg").getAsString()));
                        currencyAdapterModel.setOrganization(Arrays.asList(c.get("hr").getAsString()));
                        currencyAdapterModel.setEvent(Arrays.asList(c.get("postName").getAsString()));
                        // Every member row carries the fixed event content "DANG_YUAN_DUI_WU".
                        currencyAdapterModel.setEvent_content(Arrays.asList("DANG_YUAN_DUI_WU"));
                        currencyAdapterModel.setTemplateName("template_unicom_address_book");
                        rows.add(currencyAdapterModel);
                    }
                }
                // Page 0 sets a new adapter, as does a later page when no adapter exists yet.
                // Otherwise later pages append to the existing adapter.
                if(requestPage==0 || adapter==null) {
                    adapter = new XueDuXianFengAdapter(PartyMembersActivity.this, rows) {
                        @Override
                        public void listener(String resourceId, String eventSource, String dataId, String event) {
                        }
                    };
                    listView.setAdapter(adapter);
                }else {
                    adapter.add(rows);
                }
            }
        };
        // The response is parsed as a raw JsonObject, which success reads by hand.
        service.linksDataSourceFormat("_2_DANGYUANDUIWU",user.getOrginID(),map,new JsonObject());
    }
}
