/*
 * Shows records fetched through CommonService.linksDataSourceFormat with the key "_2_JUEYIGONGKAI"
 * and the "classes" extra. A tapped row opens "OPEN_THING" through Hinge. onCreate reads the
 * extras, wires the listeners and calls autoRefresh, so each load runs onRefresh or onLoadMore,
 * then load, the success callback and show. The listeners and show share page and dataSource. show
 * appends the response's rows to dataSource and then builds a new adapter from the whole list, so
 * after load-more the list view gets an adapter holding every page loaded so far.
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
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.OpenModel;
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

/**
 * List of records fetched with the "classes" extra from the launching Intent. A refresh
 * replaces the whole list, and load-more appends the next page to it.
 */
public class FourDiscussionsAndTwoPublicityActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    @FindView(id = R.id.title_str)
    protected TextView title_str;


    @FindView(id = R.id.listview)
    protected H9CListView listView;

    /**
     * Replaced on every show; the item click listener reads rows from whichever adapter was set
     * last.
     */
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    /**
     * Grows across load-more calls and is replaced only by a refresh; show both appends to it and
     * builds the adapter from it.
     */
    private List<CurrencyAdapterModel> dataSource;//数据源

    private String title;
    private String token;

    /**
     * Page counter sent as pageStart; 0 after a refresh, plus one per load-more.
     */
    private int page;

    /**
     * Value of the "classes" extra, passed with the service key on every load; getStringExtra
     * gives null when the extra is absent.
     */
    private String classss;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        classss=intent.getStringExtra("classes");
        title=intent.getStringExtra("title");
        token = new SysData().User(this).getToken();
        title_str.setText(title);
        rightMenu.setVisibility(View.INVISIBLE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1000 ms, separate from the load below.
                refreshLayout.finishRefresh(1000);
                page=0;
                // A refresh starts an empty list, and show() always builds a new adapter from it.
                dataSource = new ArrayList<>();
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // For example, two load-more pulls after a refresh raise page from 0 to 2.
                page++;
                // Load-more keeps the current list, so the next page is added to the rows on screen.
                if (dataSource == null) dataSource = new ArrayList<>();
                load();
            }
        });

        //自动刷新加载数据
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows are the CurrencyAdapterModel objects built in show.
                final CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(position);

                Map<String, String> data = new HashMap<>();
                // show puts a one-element id list in PDataIsd, so index 0 is the row's id.
                data.put("id", model.getPDataIsd().get(0));
                new Hinge(FourDiscussionsAndTwoPublicityActivity.this).openActivity("OPEN_THING", data,false, false, 200);

            }
        });


    }

    protected void load() {
        Map<String, String> data = new HashMap<>();
        // The page counter itself is sent, so page 2 gives pageStart "2", with pageSize "10".
        data.put("pageStart", page + "");
        data.put("pageSize", 10 + "");
        // Uses Context.TOKEN_ rather than the token field read in onCreate.
        data.put("token", Context.TOKEN_);

        new CommonService(FourDiscussionsAndTwoPublicityActivity.this) {

            @Override
            public void success(Object object) {
                // Cast to OpenModel, the type of the instance passed as the last argument below.
                OpenModel model = (OpenModel)object;
                show(model);
            }
        }.linksDataSourceFormat("_2_JUEYIGONGKAI",classss, data, new OpenModel());
    }

    protected void show(final OpenModel model){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each DataBean becomes one row, with each field wrapped in a one-element list.
                for (OpenModel.DataBean dataBean : model.getData()) {
                        CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                        currencyAdapterModel.setTemplateName("template_unicom_notice");
                        currencyAdapterModel.setTitle(Arrays.asList(dataBean.getReason()));
                        // Concatenating "" turns the status into text whatever its type.
                        currencyAdapterModel.setShortTitle(Arrays.asList(dataBean.getStatus()+""));
                        currencyAdapterModel.setEvent(Arrays.asList("UNICOM_EVENT"));
                        currencyAdapterModel.setOrganization(Arrays.asList(dataBean.getMatter() ));
                        currencyAdapterModel.setTime(Arrays.asList(dataBean.getEndTime() ));
                        currencyAdapterModel.setDataIds(dataBean.getId());
                        currencyAdapterModel.setPDataIsd( Arrays.asList(dataBean.getId()));
                        currencyAdapterModel.setEvent_content( Arrays.asList("UNICOM_EVENT"));
                        dataSource.add(currencyAdapterModel);
                    }


                // For example, a refresh of 10 rows followed by a load-more of 10 gives a new
                // adapter over all 20 rows.
                adapter=new XueDuXianFengAdapter(FourDiscussionsAndTwoPublicityActivity.this,dataSource){
                    @Override
                    public void listener(String obj1, String obj2, String obj3, String obj4) {

                    }
                };

                // Replaces the list view's adapter so the list shows the rebuilt rows.
                listView.setAdapter(adapter);
            }
        });


    }


}
