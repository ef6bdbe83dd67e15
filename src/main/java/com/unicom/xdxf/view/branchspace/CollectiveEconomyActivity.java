/*
 * Shows a paged list of records fetched through CommonService under the key "_2_CUNJITIJINGJI"; a
 * tapped row is passed to NoticeListener. onCreate wires the listeners and then calls autoRefresh,
 * so the first page arrives through onRefresh, load, the success callback and show, in that order.
 * The listeners, load and show share page, isMore, dataSource, adapter and collectiveEconomyModel.
 * Refresh sets page to 0 and isMore to false, so show builds a new adapter. Load-more raises page
 * and sets isMore, so show hands the new rows to the existing adapter.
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
import com.unicom.xdxf.listener.NoticeListener;
import com.unicom.xdxf.model.CollectiveEconomyModel;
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

public class CollectiveEconomyActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    private String  token;

    private String classes;

    /**
     * Zero-based page index; load turns it into a row offset of page*10.
     */
    private int page;

    /**
     * Read by show: true hands the rows to the existing adapter, false replaces the adapter.
     */
    private boolean isMore;
    @FindView(id = R.id.listview)
    protected H9CListView listView;

    /**
     * Stays null until the first response is shown; load-more returns early while it is null.
     */
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    /**
     * Replaced with an empty list before every request, so it holds only the rows of the latest
     * response when show runs.
     */
    private List<CurrencyAdapterModel> dataSource;//数据源
    /**
     * Last parsed response, written by the success callback in load and read by show.
     */
    private CollectiveEconomyModel collectiveEconomyModel;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        token=new SysData().User(this).getToken();
        title_str.setText(getResources().getText(R.string.collective_economy_title));
        rightMenu.setVisibility(View.INVISIBLE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1000 ms; the load below is not tied to it.
                refreshLayout.finishRefresh(1000);
                page=0;
                isMore=false;
                dataSource=new ArrayList<>();
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // With no adapter yet there is nothing to add rows to, so the page counter stays
                // as it is.
                if (adapter == null) {
                    return;
                }
                // For example, after the first page (page 0), load-more sets page to 1 and
                // requests rows from offset 10.
                page++;
                isMore=true;
                dataSource=new ArrayList<>();
                load();
            }
        });

        //自动刷新加载数据
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reads the tapped row from the adapter, whose items are the CurrencyAdapterModel
                // objects built in show.
                final CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(position);

                NoticeListener.clickListItem(CollectiveEconomyActivity.this,model);

            }
        });



    }

    protected void load(){
        // Looks up the user again on each request and sends its token, not the token field set in
        // onCreate.
        Cuser cuser=new SysData().User(this);
        Map<String,String> data=new HashMap<>();
        // For example, page 2 gives pageStart "20" with pageSize "10".
        data.put("pageStart",String.valueOf(page*10));
        data.put("pageSize","10");
        data.put("token",cuser.getToken());

        new CommonService(this){
            @Override
            public void success(Object object) {
                // Stores the response in the field that show reads.
                collectiveEconomyModel= (CollectiveEconomyModel) object;
                show();
            }
        }.linksDataSource("_2_CUNJITIJINGJI",data,new CollectiveEconomyModel());
    }

    protected void show(){
        // The adapter and list view are changed inside runOnUiThread, so they are touched on the
        // UI thread whatever thread calls success.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Each result becomes one row with every field wrapped in a one-element list; the
                // id is turned into text for both setDataIds and setPDataIsd.
                for (CollectiveEconomyModel.DataBean.ResultBean dataBean : collectiveEconomyModel.getData().getResult()) {
                    CurrencyAdapterModel model=new CurrencyAdapterModel();
                    model.setTemplateName("template_unicom_notice");
                    model.setTitle(Arrays.asList(dataBean.getXmmc()));
                    model.setShortTitle(Arrays.asList(dataBean.getXmnr()));
                    model.setEvent(Arrays.asList("UNICOM_EVENT"));
                    model.setOrganization( Arrays.asList(dataBean.getOrgnname()));
                    model.setTime(Arrays.asList(dataBean.getAddtime() ));
                    model.setDataIds(dataBean.getId()+"");
                    model.setPDataIsd( Arrays.asList(dataBean.getId()+""));
                    model.setEvent_content( Arrays.asList(dataBean.getXmnr()));
                    dataSource.add(model);
                }

                // On load-more, dataSource holds only the new page, so only those rows are passed
                // to the existing adapter's add.
                if(isMore){
                    adapter.add(dataSource);
                }else{

                    // A refresh builds a fresh adapter from this page alone; its listener override
                    // does nothing.
                    adapter=new XueDuXianFengAdapter(CollectiveEconomyActivity.this,dataSource){
                        @Override
                        public void listener(String obj1, String obj2, String obj3, String obj4) {

                        }
                    };


                    listView.setAdapter(adapter);
                }




            }
        });


    }

}
