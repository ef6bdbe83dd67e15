/*
 * Shows a paged list of the user's community tasks, fetched ten at a time from the
 * _2_SQFW_WODERENWU service with shzt "2". Pull-to-refresh resets page, isMore and dataSource and
 * then calls load. Load-more advances page and calls load again. Both paths share these fields,
 * and the success callback reads them when it runs. The callback maps each returned task into a
 * CurrencyAdapterModel, then builds a new adapter for the first page or appends to the existing
 * adapter for later pages. Tapping an item's event opens the fill-in or the examine screen, keyed
 * by the task id.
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
import com.unicom.xdxf.model.CommunityTaskMy;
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

public class CommunityTaskSuccessActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;   //返回菜单

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;//刷新

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.title_str)
    protected TextView title_str;



    /**
     * Created only by a first-page load. Load-more returns early while this is null, because the
     * append path needs an existing adapter.
     */
    private XueDuXianFengAdapter adapter;
    /**
     * True when the pending load is a next-page load, so success appends to the adapter instead of
     * replacing it.
     */
    private boolean isMore;
    /**
     * Zero-based page index, which load turns into the row offset sent as start.
     */
    private int page;
    /**
     * Holds only the rows of the latest page. It is replaced by a new list before every load, so
     * success never re-adds earlier rows.
     */
    private List<CurrencyAdapterModel> dataSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.communityTaskSuccess_title));


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh indicator closes after a fixed 1000 ms delay, not when the request
                // returns.
                refreshlayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                load();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Without this guard, isMore would be true with no adapter built yet, and success
                // would call add on null.
                if (adapter == null) {
                    return;
                }
                page = page + 1;
                isMore = true;
                dataSource = new ArrayList<>();
                load();

            }
        });
        // Fires the refresh listener above, so the first page is fetched through the same reset
        // path as a manual pull.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
    }

    /**
     * 开始调用服务接口，并且填充数据
     */
    protected void load() {
        Cuser cuser = new SysData().User(this);

        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        params.put("hdbt", "");
        // Offset in rows: page 2 gives start "20" with length "10", which asks for rows 20 to 29.
        params.put("start", page * 10 + "");
        params.put("length", "10");
        // This is the only request value that differs from CommunityTaskWaitActivity, which sends
        // shzt "0".
        params.put("shzt", "2");
        CommonService service = new CommonService(this) {
            @Override
            public void success(Object obj) {
                CommunityTaskMy model = (CommunityTaskMy) obj;
                List<CommunityTaskMy.DataBean> list = model.getData();
                for (CommunityTaskMy.DataBean listBean : list) {
                    String ryhdid = listBean.getRyhdid();
                    CurrencyAdapterModel adapterModel = new CurrencyAdapterModel();
                    adapterModel.setTemplateName("template_unicom_my_task");
                    adapterModel.setDataIds(ryhdid);
                    // The image URL is the configured APP_URL_2 base joined with the task's image
                    // path. A null path appends the text "null".
                    adapterModel.setImages(Arrays.asList((String) Context.HTTP_URL.get("APP_URL_2") + listBean.getHdImgUrl()));
                    List<String> list1 = Arrays.asList(ryhdid);
                    adapterModel.setPDataIsd(list1);
                    List<String> list2 = Arrays.asList(listBean.getHdbt());
                    adapterModel.setTitle(list2);
                    // Start and end times become strings through + "", giving a two-element time
                    // list in that order.
                    List<String> list3 = Arrays.asList(listBean.getStarttime() + "", listBean.getEndtime() + "");
                    adapterModel.setTime(list3);
                    List<String> list4 = Arrays.asList("");
                    adapterModel.setShortTitle(list4);
                    // The task's jf value is carried in the template's organization slot.
                    List<String> list5 = Arrays.asList(listBean.getJf() + "");
                    adapterModel.setOrganization(list5);

                    List<String> list6 = Arrays.asList(listBean.getShzt());
                    adapterModel.setEvent(list6);
                    List<String> list7 = Arrays.asList("event-content");
                    adapterModel.setEvent_content(list7);

                    dataSource.add(adapterModel);
                }

                // A later page is appended as a new batch. A refresh builds a fresh adapter over
                // the page-0 list, so rows shown earlier are dropped.
                if (isMore) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(CommunityTaskSuccessActivity.this, dataSource) {
                        @Override
                        public void listener(String template, String dataIDs, String EventValue, String EventContent) {
                            Map<String, String> params1 = new HashMap<>();
                            params1.put("hdid", dataIDs);

                            // Only "0" goes to the fill-in screen. Every other value goes to the
                            // examine screen. Both screens receive the row's id as hdid.
                            switch (EventValue) {
                                case "0":   //填写内容
                                    new Hinge(CommunityTaskSuccessActivity.this).openActivity("COMMUNIT_TASK_FILL_IN", params1, false, true, 200);
                                    break;
                                default:
                                    new Hinge(CommunityTaskSuccessActivity.this).openActivity("COMMUNIT_TASK_EXAMINE", params1, false, true, 200);
                                    break;
                            }
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        };
        service.linksDataSource("_2_SQFW_WODERENWU", params, new CommunityTaskMy());
    }
}
