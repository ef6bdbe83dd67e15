/*
 * Lists members of the user's organisation in pages of ten, with the pull-to-refresh layout
 * driving the paging. A refresh resets page to 0 and starts a new dataSource list, while a
 * load-more increments page and keeps the list. load sends the token, start offset, length and a
 * dylx value to CommonService. Its success callback turns each returned member into an
 * address-book row and rebinds a new adapter over the whole list. Row clicks and in-row events
 * have no handlers here.
 */
package com.unicom.xdxf.view.branchspace.persion;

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
import com.unicom.xdxf.model.PartyMemberListModel;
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

public class ActivistActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id =R.id.refreshLayout)
    protected RefreshLayout refreshLayout ;
    @FindView(id =R.id.listview)
    protected H9CListView listView ;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Zero-based page index, turned into the start offset in load.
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
        title_str.setText(super.getResources().getText(R.string.acticist_title));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) closes the refresh header after a 1000 ms delay, whenever
                // the request itself returns.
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
                // Load-more keeps dataSource, so the next page is appended to the earlier ones.
                page+=1;
                load();
            }
        });
        // autoRefresh triggers onRefresh, so the first page loads through the same path that sets
        // page to 0 and creates dataSource.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
    }
    protected void load(){
        Cuser user= new SysData().User(this);
        Map<String,String> map=new HashMap<>();
        // Both the token and the organisation id used for the request come from the stored user.
        map.put("token",user.getToken());
        // The page number is multiplied by the page size for "start", as
        // PartyMembersActivity does, so each step moves the start by one page.
        map.put("start",page*10+"");
        // With length "10", page 2 gives start "20" and asks for rows 20 to 29.
        map.put("length","10");
        map.put("dylx","3");
        CommonService service=new CommonService(this){

            @Override
            public void success(Object o) {
                List<PartyMemberListModel.DataBean> dataBeans=((PartyMemberListModel) o).getData();
                // Each member puts its name in the title and its image as APP_URL_2 + "/file/" +
                // head image name. Its hr id goes into the organisation, event and event content
                // fields.
                for(PartyMemberListModel.DataBean d:dataBeans){
                    CurrencyAdapterModel model=new CurrencyAdapterModel();
                    model.setTitle(Arrays.asList(d.getXm()));
                    model.setShortTitle(Arrays.asList(""));
                    model.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2")+"/file/"+d.getHeadImg()));
                    model.setOrganization(Arrays.asList(d.getHr_id()));
                    model.setEvent(Arrays.asList(d.getHr_id()));
                    model.setEvent_content(Arrays.asList(d.getHr_id()));
                    model.setTemplateName("template_unicom_address_book");
                    dataSource.add(model);
                }
                // Every page replaces the adapter with a new one over the whole accumulated
                // dataSource, so the list is redrawn from the first row.
                adapter=new XueDuXianFengAdapter(ActivistActivity.this,dataSource) {
                    @Override
                    public void listener(String resourceId, String eventSource, String dataId, String event) {

                    }
                };
                listView.setAdapter(adapter);
            }
        };
        // The organisation id is passed as the format argument with the request map, and the
        // response is parsed into a PartyMemberListModel.
        service.linksDataSourceFormat("_2_DANGYUANDUIWU",user.getOrginID(),map,new PartyMemberListModel());
    }
}
