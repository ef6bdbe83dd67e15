/*
 * Shows a paged list of pending party-join applications and opens the chosen one in a detail
 * screen. Pull-to-refresh and load-more both set the shared page state, clear the working list and
 * call load(). load() fetches one batch through CommonService and turns each entry into a card
 * model. Its success callback either builds a new adapter or appends to the current one, depending
 * on isMore. When the detail screen returns, onActivityResult reloads the list from the first
 * page.
 */
package com.unicom.xdxf.view.branchspace.admin;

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
import com.unicom.xdxf.model.BranchJoinListModel;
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
 * 入党申请审批
 */
public class BranchJoinExamineActivity extends XuDuXianFengActivity {


    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;
    @FindView(id = R.id.listview)
    protected H9CListView listView;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    /**
     * Holds only the rows of the batch now loading. Both listeners replace it with a new list
     * before calling load(), so success adds just that page's rows. Those rows either seed a new
     * adapter or are appended to the existing one.
     */
    private List<CurrencyAdapterModel> dataSource;
    private XueDuXianFengAdapter adapter;
    /**
     * Page counter sent as "page". It is reset to 0 on refresh and raised by one per load-more, so
     * a refresh followed by two load-mores requests page 2 with limit 10.
     */
    private int page;
    private String token;
    /**
     * Tells the success callback whether to append to the current adapter (load-more) or build a
     * new adapter (refresh).
     */
    private boolean isMore;

    /**
     * Runs after the detail screen opened with request code 200 returns. It refreshes whatever the
     * request or result code, which reloads from page 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_theme_party);
        this.leftmenu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        SysData sysData = new SysData() ;
        Cuser cUser = sysData.User(this) ;
        token = cUser.getToken() ;

        title_str.setText(getResources().getText(R.string.branchJoinExamine_title));
        rightMenu.setVisibility(View.INVISIBLE);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh(1000) only ends the refresh animation after a delay; the data
                // request runs separately through load().
                refreshLayout.finishRefresh(1000);
                page = 0;
                isMore = false;
                dataSource = new ArrayList<>();
                load();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // Without an adapter no first page has loaded yet, so there is nothing to append
                // to and the page counter is left unchanged.
                if (adapter == null) {
                    return;
                }
                page++;
                isMore = true;
                dataSource = new ArrayList<>();
                load();
            }
        });
        // Fires the refresh listener, which performs the first load.
        refreshLayout.autoRefresh();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each model list holds the single element built in load(), so get(0) reads that
                // value. The map keys are what the detail screen receives, and request code 200
                // brings its result back to onActivityResult.
                CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(position);
                HashMap<String ,String > map = new HashMap<>();
                map.put("title",model.getTitle().get(0));
                map.put("time",model.getTime().get(0));
                map.put("orgname",model.getOrganization().get(0));
                map.put("message",model.getShortTitle().get(0));
                map.put("id",model.getDataIds());
                new Hinge(BranchJoinExamineActivity.this).openActivity("BRANCH_JOIN_EXAMINESHOW", map, false, true, 200);
            }
        });

    }

    /**
     * Requests one batch of 10 with an empty name filter and the current page. On success it
     * converts each entry into a single-element card model for template_unicom_branch_join, with
     * the applicant id placed in both data-id fields.
     */
    protected void load() {
        SysData sysData = new SysData() ;
        Cuser cUser = sysData.User(this) ;
        Map<String, String> param = new HashMap<>();
        param.put("name","");
        param.put("page",String.valueOf(page));
        param.put("limit","10");
        param.put("token", cUser.getToken());

        new CommonService(this) {
            @Override
            public void success(Object data) {
                BranchJoinListModel me = (BranchJoinListModel) data;
                List<BranchJoinListModel.DataBean.ListBean> list = me.getData().getList();
                for (BranchJoinListModel.DataBean.ListBean bean : list) {
                    CurrencyAdapterModel _model = new CurrencyAdapterModel();
                    _model.setTemplateName("template_unicom_branch_join");
                    _model.setTitle(Arrays.asList(bean.getUsername()));
                    _model.setShortTitle(Arrays.asList(bean.getApplycontent()));
                    _model.setImages(Arrays.asList(" "));
                    _model.setEvent(Arrays.asList("UNICOM_EVENT"));
                    _model.setEvent_content(Arrays.asList(""));
                    _model.setTime(Arrays.asList(bean.getApplytime()));
                    _model.setPDataIsd(Arrays.asList("" + bean.getId()));
                    _model.setOrganization(Arrays.asList(bean.getOrgname()));
                    _model.setDataIds(""+bean.getId());
                    dataSource.add(_model);
                }
                // A load-more success appends only the new rows. Otherwise a fresh adapter
                // replaces the old list entirely, and its listener callback ignores all events.
                if (isMore) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(BranchJoinExamineActivity.this, dataSource) {
                        @Override
                        public void listener(String event, String params, String model_id, String pDataId) {
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSource("_2_JIARUZHIBUDAIBAN", param, new BranchJoinListModel());

    }
}
