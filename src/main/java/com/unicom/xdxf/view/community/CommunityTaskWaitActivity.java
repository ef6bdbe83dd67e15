/*
 * Lists the user's community tasks requested with shzt "0" from _2_SQFW_WODERENWU, ten per page,
 * in a pull-to-refresh list with load-more. Refresh resets page, isMore and dataSource before
 * load. Load-more bumps page and sets isMore. The success callback then reads those shared fields
 * to decide whether to build a new adapter or append to the current one. Returning to this screen
 * from any activity result triggers a fresh page-0 load, so changes made in the fill-in or examine
 * screens opened from the list are refetched.
 */
package com.unicom.xdxf.view.community;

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

public class CommunityTaskWaitActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;   //返回菜单

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;//刷新

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    /**
     * Only the first-page path constructs this. Later pages call add on it, so it must exist
     * before any load-more proceeds.
     */
    private XueDuXianFengAdapter adapter;
    /**
     * Read inside success to choose append (true) or rebuild (false).
     */
    private boolean isMore;
    /**
     * Page index starting at 0. Multiplied by 10 to form the start offset.
     */
    private int page;
    /**
     * Collects only the current page's rows. It gets a new list before each load, so a batch never
     * repeats what is already in the adapter.
     */
    private List<CurrencyAdapterModel> dataSource;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every requestCode and resultCode. The list always goes back to page 0 through
        // the refresh listener, replacing the adapter.
        refreshLayout.autoRefresh();
    }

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
        title_str.setText(getResources().getText(R.string.communityTaskWait_title));

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The indicator closes 1000 ms later on its own, without waiting for the response.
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
                // A load-more before the first page has produced an adapter is ignored, and page
                // is left unchanged.
                if (adapter == null) {
                    return;
                }
                page = page + 1;
                isMore = true;
                dataSource = new ArrayList<>();
                load();

            }
        });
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
        // For example, page 1 sends start "10" and length "10", so the second block of ten rows is
        // returned.
        params.put("start", page * 10 + "");
        params.put("length", "10");
        // Differs only here from CommunityTaskSuccessActivity, which sends shzt "2".
        params.put("shzt", "0");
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
                    // Image entries are the APP_URL_2 base plus the row's image path, concatenated
                    // as text.
                    adapterModel.setImages(Arrays.asList((String) Context.HTTP_URL.get("APP_URL_2") + listBean.getHdImgUrl()));
                    List<String> list1 = Arrays.asList(ryhdid);
                    adapterModel.setPDataIsd(list1);
                    List<String> list2 = Arrays.asList(listBean.getHdbt());
                    adapterModel.setTitle(list2);
                    // Start and end are converted with + "", so each becomes its string form and a
                    // null becomes "null".
                    List<String> list3 = Arrays.asList(listBean.getStarttime() + "", listBean.getEndtime() + "");
                    adapterModel.setTime(list3);
                    List<String> list4 = Arrays.asList("");
                    adapterModel.setShortTitle(list4);
                    List<String> list5 = Arrays.asList(listBean.getJf() + "");
                    adapterModel.setOrganization(list5);

                    // The row's shzt is passed as the event value that the adapter listener later
                    // switches on.
                    List<String> list6 = Arrays.asList(listBean.getShzt());
                    adapterModel.setEvent(list6);
                    List<String> list7 = Arrays.asList("event-content");
                    adapterModel.setEvent_content(list7);

                    dataSource.add(adapterModel);
                }

                // The append path passes only the new batch. The rebuild path wraps the page-0
                // list in a new adapter and sets it on the list view.
                if (isMore) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(CommunityTaskWaitActivity.this, dataSource) {
                        @Override
                        public void listener(String template, String dataIDs, String EventValue, String EventContent) {
                            Map<String, String> params1 = new HashMap<>();
                            params1.put("hdid", dataIDs);

                            // "0" opens COMMUNIT_TASK_FILL_IN. Any other value, including
                            // unexpected ones, opens COMMUNIT_TASK_EXAMINE. Both get hdid set to
                            // the row id.
                            switch (EventValue) {
                                case "0":   //填写内容
                                    new Hinge(CommunityTaskWaitActivity.this).openActivity("COMMUNIT_TASK_FILL_IN", params1, false, true, 200);
                                    break;
                                default:
                                    new Hinge(CommunityTaskWaitActivity.this).openActivity("COMMUNIT_TASK_EXAMINE", params1, false, true, 200);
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
