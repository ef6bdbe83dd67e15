/*
 * Shows a paged list of selection activities fetched from "_2_PINGXUANHUODONG". A refresh resets
 * page and creates a new empty dataSource and adapter; a load-more only increments page. Both then
 * call load(), whose success callback hands the parsed model to show(). show() appends the rows to
 * the shared dataSource and either attaches the new adapter or notifies the current one. Tapping a
 * row opens the "SELECTION_ITEAM" screen through Hinge, passing the row's id and title.
 */
package com.unicom.xdxf.view.selection;

import android.graphics.drawable.ColorDrawable;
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
import com.unicom.xdxf.model.ParySelectionModel;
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
 * 描述：评选活动列表
 */
public class SelectionActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;


    private XueDuXianFengAdapter adapter;

    /**
     * The list the current adapter was built over. show appends every page to it, so it grows
     * until the next refresh replaces both the list and the adapter.
     */
    private List<CurrencyAdapterModel> dataSource;

    /**
     * Page index, turned into a row offset of page * 10 in load.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        title.setText(getResources().getText(R.string.selection_title));
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                page = 0;
                dataSource = new ArrayList<>();
                // A refresh always builds a new adapter. show sees that the list view does not
                // hold this instance yet and sets it.
                adapter = new XueDuXianFengAdapter(SelectionActivity.this, dataSource) {
                    @Override
                    public void listener(String type, String pDataIsd, String eventId, String eventContext) {

                    }
                };
                load();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // This relies on a refresh having already created dataSource and adapter; the
                // autoRefresh call in onCreate starts one.
                page++;
                // Rows of later pages go into the list the adapter holds.
                load();
            }
        });
        refreshLayout.autoRefresh();
    }


    /**
     * 数据获取
     */
    protected void load() {
        // The token is read from the stored user record on every load.
        Cuser cuser = new SysData().User(this);
        Map<String, String> data = new HashMap<>();
        // The "page" parameter is a row offset: page 2 sends "20" with limit "10".
        data.put("page", (page * 10) + "");
        data.put("limit", 10 + "");
        data.put("token", cuser.getToken());
        new CommonService(SelectionActivity.this) {
            @Override
            public void success(Object result) {
                ParySelectionModel model = (ParySelectionModel) result;
                show(model);
            }
        }.linksDataSource("_2_PINGXUANHUODONG", data, new ParySelectionModel());
    }

    protected void show(ParySelectionModel model) {
        for (ParySelectionModel.DataBean v : model.getData()) {
            CurrencyAdapterModel adapterModel = new CurrencyAdapterModel();
            adapterModel.setTemplateName("template_unicom_democratic_vote");
            adapterModel.setTitle(Arrays.asList(v.getHd_bt()));
            // The short title becomes "1" when hd_zt is null and "0" otherwise.
            adapterModel.setShortTitle(Arrays.asList((v.getHd_zt() == null ? "1" : "0")));
            adapterModel.setTime(Arrays.asList(v.getHd_kssj() + "~" + v.getHd_jssj()));
            adapterModel.setOrganization(Arrays.asList(v.getHd_hdgz_name()));
            adapterModel.setImages(Arrays.asList(""));
            adapterModel.setEvent(Arrays.asList("UNICOM_EVENT"));
            adapterModel.setPDataIsd(Arrays.asList(v.getId()));
            adapterModel.setEvent_content(Arrays.asList(""));
            dataSource.add(adapterModel);
        }
        // A 1-pixel divider in the viewfinder_mask colour is set again on every load.
        ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.viewfinder_mask));
        listView.setDivider(colorDrawable);
        listView.setDividerHeight(1);
        // A new adapter is set on the list; later pages only refresh it. The click
        // listener is set again on every load.
        if (listView.getAdapter() != adapter) {
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        // The listener reads the adapter field when a row is clicked, so after a refresh it looks
        // rows up in the new adapter.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(i);
                Map<String, String> data = new HashMap<>();
                // Each row's id and title were stored in show as one-element lists, so index 0 is
                // the only entry.
                data.put("pxhd_id", model.getPDataIsd().get(0));
                data.put("title", model.getTitle().get(0));
                Hinge hinge = new Hinge(SelectionActivity.this);
                // The target screen is looked up by key and receives pxhd_id and title as its
                // parameters, with request code 200.
                hinge.openActivity("SELECTION_ITEAM", data, false, false, 200);
            }
        });
    }
}
