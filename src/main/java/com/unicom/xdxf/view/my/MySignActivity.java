/*
 * Shows the signed-in user's sign-in records as a pull-to-refresh list loaded ten at a time. A
 * refresh resets to page 0 and builds a fresh adapter, while a load-more advances the page. Both
 * start with a new dataSource list and call load, which posts the token and offset to the
 * _2_SQFW_WODEQIANDAOLIEBIAO data source. On success, show converts each record into a list row,
 * then either attaches the adapter for page 0 or appends the rows to it for later pages.
 */
package com.unicom.xdxf.view.my;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.MySignListener;
import com.unicom.xdxf.model.MysignModel;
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

//我的签到
public class MySignActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    /**
     * Rows of the page being loaded; this list is replaced before each request and filled by show.
     */
    private List<CurrencyAdapterModel> dataSource;
    private XueDuXianFengAdapter adapter;
    /**
     * Zero-based page index; the request offset is page times ten.
     */
    private int page;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A returning screen triggers a refresh, so the list restarts from page 0.
        refreshLayout.autoRefresh();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        title.setText(getResources().getText(R.string.mysign_title));

        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySignActivity.this.finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed 1000 ms delay, not when the data
                // arrives.
                refreshlayout.finishRefresh(1000);
                page=0;
                dataSource = new ArrayList<>();
                // The new adapter is bound to the just-created dataSource, which show fills before
                // attaching the adapter. Row clicks are passed on to MySignListener with the row's
                // view id, title, content and data ids.
                adapter = new XueDuXianFengAdapter(MySignActivity.this,dataSource) {
                    @Override
                    public void listener(String view_id,String title,String content,String data_ids) {
                        MySignListener.click(MySignActivity.this,view_id,title,content,data_ids);

                    }
                };
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                page++;
                // Only the next page's rows go into this list, and show hands them to the adapter
                // to append.
                dataSource = new ArrayList<>();

                load();
            }
        });
        refreshLayout.autoRefresh();

        ColorDrawable colorDrawable=new ColorDrawable(getResources().getColor(R.color.colorBackground));
        listView.setDivider(colorDrawable);
        listView.setDividerHeight(1);
    }

    protected void load(){
        Cuser user = new SysData().User(this);
        Map<String,String> params = new HashMap<>();
        params.put("token",user.getToken());
        // Offset and page size; for example, page 2 sends start "20" and length "10".
        params.put("start",page*10+"");
        params.put("length","10");

        CommonService commonService = new CommonService(this) {
            @Override
            public void success(Object result) {
                MysignModel model = (MysignModel) result;
                show(model);
            }
        };

        commonService.linksDataSource("_2_SQFW_WODEQIANDAOLIEBIAO",params,new MysignModel());
    }

    protected void show(MysignModel model){
        // Each record's user id serves as both the row's data id and its single PDataIsd entry,
        // and every row uses the template_unicom_my_sign template.
        for(MysignModel.DataBean data:model.getData()){
            String id = data.getUserid()+"";
            CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
            currencyAdapterModel.setTemplateName("template_unicom_my_sign");
            currencyAdapterModel.setTitle(Arrays.asList(
                    data.getOrgnname()
            ));
            currencyAdapterModel.setTime(Arrays.asList(
                    data.getAddtime()+""
            ));
            currencyAdapterModel.setOrganization(Arrays.asList(
                    data.getOrgnid()+""
            ));
            currencyAdapterModel.setImages(Arrays.asList(
                    ""
            ));
            currencyAdapterModel.setEvent(Arrays.asList(
                    data.getGwmc()
            ));
            currencyAdapterModel.setPDataIsd(Arrays.asList(
                    id
            ));
            currencyAdapterModel.setDataIds(id);
            currencyAdapterModel.setEvent_content(Arrays.asList(
                    data.getState()
            ));
            dataSource.add(currencyAdapterModel);
        }

        // show reads dataSource when the response arrives, so it appends to whichever list the
        // latest refresh or load-more created.
        if(page>0){
            adapter.add(dataSource);
        }else {
            listView.setAdapter(adapter);
        }
    }
}
