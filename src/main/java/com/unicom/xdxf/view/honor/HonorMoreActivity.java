/*
 * Lists all honor entries for the category described by the launching intent's "title", "classes"
 * and "ry" extras, three entries per row. onCreate wires the back button, title and
 * pull-to-refresh, and autoRefresh triggers the first load through the same onRefresh path. Each
 * refresh replaces dataSource and calls linksDataSource, whose callback packs entries into rows
 * and installs a new adapter. Tapping a row opens BranckSelectActivity and closes this screen.
 */
package com.unicom.xdxf.view.honor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.listener.HonorListener;
import com.unicom.xdxf.model.HonorModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.view.branchspace.BranckSelectActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HonorMoreActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    /**
     * Kept so that linksDataSource can read the extras again on every refresh.
     */
    Intent intent;
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.listview)
    private H9CListView listView;
    protected RefreshLayout refreshLayout;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    private int page=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        intent = getIntent();
        title.setText(intent.getStringExtra("title"));
        refreshLayout=(RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Ends the refresh indicator after a 1000 ms delay, whether or not the request
                // succeeds.
                refreshlayout.finishRefresh(1000);
                // A fresh list before each request stops a refresh from appending to the previous
                // rows; the callback adds to whatever list dataSource holds when it runs.
                dataSource = new ArrayList<>();
                linksDataSource();
            }
        });
        refreshLayout.autoRefresh();//自动刷新
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sends the tapped row's dataIds as "orginId", then finishes this activity, so
                // back from the next screen skips it.
                CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(position);
                Intent intent = new Intent(HonorMoreActivity.this, BranckSelectActivity.class);
                intent.putExtra("orginId", model.getDataIds());
                startActivity(intent);
                finish();
            }
        });
    }
    /**
     * The "classes" extra must be present because equals is called on it. For classes "3" the "ry"
     * extra travels as "dz1" and "ry" is sent empty; for any other value "ry" is sent and "dz1" is
     * empty.
     */
    protected void linksDataSource() {
        String classes=intent.getStringExtra("classes");
        String ry=intent.getStringExtra("ry");
        Map<String,String> map=new HashMap<>();
        map.put("token", Context.TOKEN_);
        map.put("classes",classes);
        if (classes.equals("3")){
            map.put("ry","");
            map.put("dz1",ry);
        }else {
            map.put("ry",ry);
            map.put("dz1","");
        }
        new CommonService(this){
            @Override
            public void success(Object data) {
                HonorModel models = (HonorModel) data;
                // i is advanced only in the inner loop, so each pass packs up to three entries;
                // five entries give rows of 3 and 2.
                for (int i = 0; i < models.getData().size(); ) {
                    if (i == models.getData().size()) {
                        break;
                    }
                    List<String> DataV_ID = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    List<String> shortTitles = new ArrayList<>();
                    List<String> unitNames = new ArrayList<>();
                    List<String> showTime = new ArrayList<>();
                    List<String> images = new ArrayList<>();
                    List<String> event = new ArrayList<>();
                    List<String> eventContent = new ArrayList<>();
                    String img_url = Context.HTTP_URL.get("APP_URL_2");
                    // up to three items per row
                    int j = 0;
                    for (j = 0; j < 3; j++) {
                        // Stops the row when the entries run out, so the final row can be shorter
                        // while its lists stay equal in length.
                        if (i == models.getData().size()){
                            break;
                        }

                        HonorModel.DataBean dataBean = models.getData().get(i);
                        DataV_ID.add(dataBean.getId() + "");
                        titles.add(dataBean.getName());
                        shortTitles.add("");
                        unitNames.add("");
                        showTime.add("");
                        event.add("UNICOM_EVENT");
                        eventContent.add(dataBean.getId() + "");
                        String image_url = dataBean.getImgage_url();
                        // Every "/image" segment in the path becomes "/file" before the base
                        // address from APP_URL_2 is prepended.
                        image_url = image_url.replace("/image", "/file");
                        images.add(img_url + image_url);
                        i++;
                    }
                    CurrencyAdapterModel model = new CurrencyAdapterModel();
                    model.setDataIds("");
                    model.setTemplateName("template_" + "unicom_picture_txt");
                    model.setTitle(titles);
                    model.setImages(images);
                    model.setShortTitle(shortTitles);
                    model.setEvent(event);
                    model.setEvent_content(eventContent);
                    model.setOrganization(unitNames);
                    model.setTime(showTime);
                    model.setPDataIsd(DataV_ID);
                    dataSource.add(model);
                }
                // The adapter is replaced on each response and forwards row events to
                // HonorListener with this activity as the context.
                adapter = new XueDuXianFengAdapter(HonorMoreActivity.this, dataSource) {
                    @Override
                    public void listener(String eventType, String eventContent, String eventId, String eventParams) {
                        HonorListener.click(HonorMoreActivity.this, eventType, eventContent, eventId, eventParams);
                    }
                };
                listView.setAdapter(adapter);
            }
        }.linksDataSource("_2_HONOR_MORE",map,new HonorModel());
    }
}
