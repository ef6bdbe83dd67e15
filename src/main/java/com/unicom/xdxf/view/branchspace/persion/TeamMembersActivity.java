/*
 * Lists the members of the user's organisation team as address-book rows under a pull-to-refresh
 * layout. Refresh resets page to 0 and load-more increments it, and both start a new dataSource
 * list before calling load. load sends only the user's token, with the organisation id, to
 * CommonService. The success callback converts each TeamMemberModel entry into a row and binds a
 * new adapter over the list. Item clicks have no handler, and rows are separated by a 10-pixel
 * divider.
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
import com.unicom.xdxf.model.TeamMemberModel;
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

public class TeamMembersActivity extends XuDuXianFengActivity {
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
     * Changed by refresh and load-more; load does not read it.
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
        title_str.setText(super.getResources().getText(R.string.teammember_title));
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
                dataSource=new ArrayList<>();
                load();
            }
        });
        // autoRefresh triggers onRefresh, so the first list comes through the refresh path.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            }
        });
        // setDividerHeight takes pixels, so rows are 10 px apart at any screen density.
        listView.setDividerHeight(10);
    }
    protected void load() {
        Cuser user=new SysData().User(this);
        Map<String,String> map=new HashMap<>();
        map.put("token",user.getToken());
        CommonService service=new CommonService(this){
            @Override
            public void success(Object o) {
                TeamMemberModel teamMemberModel=(TeamMemberModel)o;
                List<TeamMemberModel.DataBean> dataBean=teamMemberModel.getData();
                for(TeamMemberModel.DataBean d:dataBean){
                    // Field mapping: the username goes to title and short title, and the getZwmc
                    // value to event. The getSzksbm value goes to event content and the phone to
                    // organisation. Time and PDataIsd each hold one empty string.
                    CurrencyAdapterModel model=new CurrencyAdapterModel();
                    model.setDataIds("");
                    model.setTemplateName("template_unicom_address_book");
                    model.setTitle(Arrays.asList(d.getUsername()));
                    model.setShortTitle(Arrays.asList(d.getUsername()));
                    // The head image URL is APP_URL_2 + "/file/" + the head image name, as in the
                    // other member lists.
                    model.setImages(Arrays.asList(Context.HTTP_URL.get("APP_URL_2")+"/file/"+d.getHeadImg()));
                    model.setEvent(Arrays.asList(d.getZwmc()));
                    model.setEvent_content(Arrays.asList(d.getSzksbm()));
                    model.setOrganization(Arrays.asList(d.getPhone()));
                    model.setTime(Arrays.asList(""));
                    model.setPDataIsd(Arrays.asList(""));
                    dataSource.add(model);
                }
                // Each response replaces the adapter, so the list shows only the rows of the
                // current dataSource.
                adapter=new XueDuXianFengAdapter(TeamMembersActivity.this,dataSource) {
                    @Override
                    public void listener(String resourceId, String eventSource, String dataId, String event) {

                    }
                };
                listView.setAdapter(adapter);
            }
        };
        // The response is parsed into a TeamMemberModel, with the organisation id as the format
        // argument.
        service.linksDataSourceFormat("_2_BANGZICHENGYUAN",user.getOrginID(),map,new TeamMemberModel());
    }
}
