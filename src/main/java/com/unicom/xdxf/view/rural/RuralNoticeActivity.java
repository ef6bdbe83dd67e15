/*
 * Lists notices for the current user's organization with pull-to-refresh and paged load-more.
 * Refresh resets page to 0 and load-more advances it; both start a fresh dataSource and call
 * load(), which sends the token, type, start offset and filters to the "_2_TONGZHIGONGGAO"
 * service. The success callback maps each returned notice to a CurrencyAdapterModel, builds a new
 * adapter on page 0, and appends to the existing one on later pages. Tapping a row passes its
 * model to NoticeListener.clickListItem.
 */
package com.unicom.xdxf.view.rural;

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
import com.unicom.xdxf.model.CommunityNoticeModel;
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

public class RuralNoticeActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    /**
     * Created only when a page-0 load succeeds; later pages append to it, so it stays null until
     * the first response arrives.
     */
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.listview)
    protected H9CListView listView;

    /**
     * Holds only the rows of the page being loaded; it is replaced before every load(), and on
     * page 0 the new adapter is built directly on it.
     */
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Zero-based page index; the request offset is page * 10.
     */
    private int page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.roatnotice_title));
        ((RefreshLayout) refreshLayout).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The refresh spinner is closed after a 1000 ms delay, independent of when the
                // request finishes.
                refreshlayout.finishRefresh(1000);
                page = 0;
                dataSource = new ArrayList<>();
                load();
            }
        });
        ((RefreshLayout) refreshLayout).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                // Before the first page has arrived there is no adapter to append to, so load-more
                // is ignored instead of advancing page.
                if (adapter == null) {
                    return;
                }
                page++;
                dataSource = new ArrayList<>();
                load();
            }
        });
        ((RefreshLayout) refreshLayout).autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows exist only once an adapter is set, so adapter is non-null when a row is
                // tapped.
                CurrencyAdapterModel data = (CurrencyAdapterModel) adapter.getItem(position);
                NoticeListener.clickListItem(RuralNoticeActivity.this, data);
            }
        });
    }

    protected void load() {
        SysData sysData = new SysData();
        Cuser cuser = sysData.User(this);
        Map<String, String> data = new HashMap<>();
        data.put("token", cuser.getToken());
        // A fresh millisecond timestamp under "_" makes each request's parameter set differ from
        // the last.
        long time = System.currentTimeMillis();
        data.put("_", time + "");
        data.put("type", "notice");
        // Offset from the page index: page 2 sends start=20.
        data.put("start", (page * 10) + "");
        data.put("pub_status", "1");
        data.put("classification", "1");

        CommonService service = new CommonService(this) {
            @Override
            public void success(Object object) {
                CommunityNoticeModel models = (CommunityNoticeModel) object;
                for (CommunityNoticeModel.DataBeanX.DataBean listModels : models.getData().getData()) {
                    CurrencyAdapterModel model = new CurrencyAdapterModel();
                    model.setTemplateName("template_unicom_notice");
                    model.setTitle(Arrays.asList(listModels.getPub_title()));
                    model.setImages(Arrays.asList(listModels.getPub_title()));
                    model.setShortTitle(Arrays.asList(listModels.getPub_content()));
                    model.setEvent(Arrays.asList("UNICOM_EVENT"));
                    model.setOrganization(Arrays.asList(listModels.getPub_org()));
                    model.setTime(Arrays.asList("" + listModels.getPub_stopdatetime()));
                    model.setDataIds(listModels.getID());
                    model.setEvent_content(Arrays.asList("UNICOM_EVENT"));

                    dataSource.add(model);
                }
                // page > 0 means a load-more, so the new rows are appended to the existing
                // adapter; page 0 replaces the adapter with one built on this page's list.
                if (page > 0) {
                    adapter.add(dataSource);
                } else {
                    adapter = new XueDuXianFengAdapter(RuralNoticeActivity.this, dataSource) {
                        @Override
                        public void listener(String event, String onlyId, String optionID, String paramsJson) {
                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        };
        service.linksDataSourceFormat("_2_TONGZHIGONGGAO", cuser.getOrginID(), data, new CommunityNoticeModel());
    }
}
