/*
 * Lists items fetched through CommonService with the key "_2_TIYILIEBIAO"; a tapped row opens
 * "OPEN_SOME_THING" through Hinge with the row's id. onCreate sets the title and shows a create
 * menu only when the launching Intent's ROLE_TAG is "admin". It then wires the listeners and calls
 * autoRefresh, which starts onRefresh, load, the success callback and show. Both refresh and
 * load-more replace dataSource with an empty list before load, and show always builds a new
 * adapter, so each response replaces the rows on screen. The request carries step, topic and token
 * only, with no page value, and any activity result triggers autoRefresh again.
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
import com.unicom.xdxf.model.FourDiscussionAndTwoPublictyModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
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
 * 议题列表
 */
public class ProposalActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

     /**
      * Label of the right menu, set only in the admin branch below.
      */
     @FindView(id = R.id.textView32)
    protected TextView rightMenuTxt;

     @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    /**
     * Replaced by each show; read by the item click listener.
     */
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    /**
     * Emptied before every request, so it holds only the latest response when show builds the
     * adapter.
     */
    private List<CurrencyAdapterModel> dataSource;//数据源

    private  String token;

    /**
     * Reset to 0 by refresh and raised by load-more; load does not read it.
     */
    private int page;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_party);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The Intent is read here for the ROLE_TAG extra below.
        Intent intent=getIntent();
        token = new SysData().User(this).getToken();
        title_str.setText(getResources().getText(R.string.proposal_title));
        // Hidden by default; only the admin branch below makes it visible again.
        rightMenu.setVisibility(View.INVISIBLE);

        String role_tag=intent.getStringExtra("ROLE_TAG");
        // The null check comes first because getStringExtra returns null when ROLE_TAG is absent;
        // any value other than "admin" keeps the menu hidden.
        if(role_tag != null && role_tag.equals("admin")){
            rightMenu.setVisibility(View.VISIBLE);
            rightMenuTxt.setText("创建");
            rightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens "PROPOSALCREATE" through Hinge with an empty parameter map.
                    new Hinge(ProposalActivity.this).openActivity("PROPOSALCREATE",new HashMap< String,String>(),false, true, 200);

                }
            });

        }
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Ends the refresh animation after 1000 ms, separate from the load below.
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
                page++;
                // Load-more also starts from an empty list, and load sends the same parameters as
                // for a refresh.
                dataSource=new ArrayList<>();
                load();
            }
        });

        //自动刷新加载数据
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Rows are the CurrencyAdapterModel objects built in show; PDataIsd holds a
                // one-element list, so index 0 is the row's id.
                final CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(position);
                Map<String,String> data=new HashMap<>();
                data.put("id",model.getPDataIsd().get(0));
                new Hinge(ProposalActivity.this).openActivity("OPEN_SOME_THING", data,false, false, 200);
            }
        });




    }

    /**
     * Reloads after every result whatever requestCode and resultCode are, so the list is fetched
     * again whenever a started screen reports back here.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshLayout.autoRefresh();
    }

    protected void load(){
        // Looks up the user on each request and sends its token, not the token field set in
        // onCreate.
        Cuser cuser=new SysData().User(this);
        Map<String,String> map=new HashMap<>();
        // step and topic are sent as empty strings.
        map.put("step","");
        map.put("topic","");
        map.put("token",cuser.getToken());
        new CommonService(this){
            @Override
            public void success(Object object) {
                // Cast to FourDiscussionAndTwoPublictyModel, the type of the instance passed as
                // the last argument below.
                FourDiscussionAndTwoPublictyModel model= (FourDiscussionAndTwoPublictyModel) object;
                show(model);
            }
        }.linksDataSource("_2_TIYILIEBIAO",map,new FourDiscussionAndTwoPublictyModel());

    }

    protected void show(final FourDiscussionAndTwoPublictyModel model){
        // List changes go through runOnUiThread so the adapter and list view are touched on the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each DataBean becomes one row, with each field wrapped in a one-element list and
                // getShzt shown as the short title.
                for (FourDiscussionAndTwoPublictyModel.DataBean dataBean : model.getData()) {
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setTemplateName("template_unicom_notice");
                    currencyAdapterModel.setTitle(Arrays.asList(dataBean.getTopic()));
                    currencyAdapterModel.setShortTitle(Arrays.asList(dataBean.getShzt()));
                    currencyAdapterModel.setEvent(Arrays.asList("UNICOM_EVENT"));
                    currencyAdapterModel.setOrganization(Arrays.asList(dataBean.getReviewer_name()));
                    currencyAdapterModel.setTime(Arrays.asList(dataBean.getCreate_time()));
                    currencyAdapterModel.setDataIds(dataBean.getId());
                    currencyAdapterModel.setPDataIsd( Arrays.asList(dataBean.getId()));
                    currencyAdapterModel.setEvent_content( Arrays.asList("UNICOM_EVENT"));
                    dataSource.add(currencyAdapterModel);
                }

                // Built from this response's rows alone; the listener override does nothing.
                adapter=new XueDuXianFengAdapter(ProposalActivity.this,dataSource){
                    @Override
                    public void listener(String obj1, String obj2, String obj3, String obj4) {

                    }
                };

                // Replaces the list view's adapter with the rebuilt rows.
                listView.setAdapter(adapter);



            }
        });
    }


}
