/*
 * Shows a paged, ranked list of members' points in a pull-to-refresh list. The automatic refresh
 * at start and each pull-down reset to page 0 and rebuild the adapter. Loading more moves to the
 * next page and appends to the current adapter. Both paths swap in an empty dataSource and call
 * load, whose service callback turns each returned record into a row model and then builds or
 * extends the adapter depending on isMore. The listeners and the callback share page, isMore,
 * dataSource and adapter.
 */
package com.unicom.xdxf.view.community;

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
import com.unicom.xdxf.model.PartyMemberPointsModel;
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

public class PartyMemberPointsActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    /**
     * Stays null until the first load succeeds, so load-more is ignored until then; the success
     * callback appends to it when isMore is set.
     */
    private XueDuXianFengAdapter adapter;

    /**
     * Holds only the rows of the page being loaded; it is replaced by a new empty list before each
     * load and filled by the callback.
     */
    private List<CurrencyAdapterModel> dataSource;

    /**
     * Zero-based page number sent as the start parameter; reset to 0 on refresh and incremented on
     * load-more.
     */
    private int page;
    /**
     * Tells the callback whether to append to the existing adapter (true) or build a new one
     * (false).
     */
    private boolean isMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);


        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.artyMemberPoints_title));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the refresh indicator after a 1000 ms delay, whether or not the request
                // has returned by then.
                refreshLayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                dataSource = new ArrayList<CurrencyAdapterModel>();
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // With no adapter there is nothing to append to, and the callback would call add
                // on null with isMore set, so the page is left unchanged.
                if (adapter == null) {
                    return;
                }
                page++;
                isMore = true;
                dataSource = new ArrayList<CurrencyAdapterModel>();
                load();
            }
        });

        // Fires the refresh listener once, which performs the first load.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * Sends the token, the current time in milliseconds, a fixed type, the page and a page size of
     * 10. The callback reads page and isMore as they stand when the reply arrives, not as they
     * were when load was called.
     */
    protected void load(){
        Cuser cuser = new SysData().User(this);
        Map<String, String> map = new HashMap<>();
        map.put("token", cuser.getToken());//token
        map.put("_", System.currentTimeMillis()+"");//时间戳
        map.put("type", "zbgly");
        map.put("start", page+"");
        map.put("length", "10");
        new CommonService(this) {
            @Override
            public void success(Object object) {
                PartyMemberPointsModel model_ = (PartyMemberPointsModel) object;
                // Rank numbers carry on across pages: page 0 starts at 1, later pages start after
                // the rows already in the adapter, so with 10 rows shown the next page starts at
                // 11.
                int index = 1;
                if(page!= 0 ){
                    index = adapter.getCount() +1;
                }
                for (PartyMemberPointsModel.DataBean dataBean : model_.getData() ){
                    String id = dataBean.getUserName();
                    CurrencyAdapterModel model = new CurrencyAdapterModel();
                    model.setTemplateName("template_unicom_tegralin_statistics");
                    model.setDataIds(id);
                    // The rank goes into the PDataIsd slot and the points value into the event
                    // slot of the row template.
                    model.setPDataIsd(Arrays.asList(""+index));
                    model.setTitle(Arrays.asList(dataBean.getUserName()));
                    model.setTime(Arrays.asList(""));
                    model.setShortTitle(Arrays.asList(dataBean.getOrgnName()));
                    model.setOrganization(Arrays.asList(""));
                    model.setEvent(Arrays.asList(String.valueOf(dataBean.getJf())));
                    model.setEvent_content(Arrays.asList("event-content"));
                    dataSource.add(model);
                    index++;
                }
                // An empty reply on refresh still installs an adapter with no rows; on load-more
                // it appends nothing.
                if (isMore){
                    adapter.add(dataSource);
                }else {
                    adapter = new XueDuXianFengAdapter(PartyMemberPointsActivity.this, dataSource) {
                        @Override
                        public void listener(String content, String id, String action, String methodKey) {

                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSourceFormat("_2_SQFW_HUODONGJIFENTONGJI", cuser.getOrginID(), map, new PartyMemberPointsModel());
    }
}
