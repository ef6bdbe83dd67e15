/*
 * Shows a paged list of error-log records for the current calendar year and closes itself after
 * opening another screen when a row is tapped. The pull-to-refresh and load-more listeners both
 * change the shared page counter, swap dataSource for an empty list and call linksDataSource. Its
 * success callback turns each returned record into a list row. Page zero builds a new adapter over
 * those rows, and later pages append them to the existing adapter, so a load-more is ignored until
 * a first page has produced an adapter. The autoRefresh call in onCreate starts the first load.
 */
package com.unicom.xdxf.view.sys;

import android.content.Intent;
import android.graphics.Color;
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
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.AppErrorModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.view.branchspace.BranckSelectActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ErrorActivity extends XuDuXianFengActivity {

    /**
     * Holds only the rows of the page being fetched. It is replaced by a fresh list before each
     * request and read by the success callback to build or extend the adapter.
     */
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Null until the first page-zero response arrives; the load-more listener checks it to avoid
     * paging before anything is shown.
     */
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.listview)
    private H9CListView listView;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    protected RefreshLayout refreshLayout;
    /**
     * Zero-based page index sent as pageStart; a refresh resets it to zero.
     */
    private int page = 0;
    @FindView(id = R.id.title_str)
    protected TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_manage);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setText("异常日志");
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The refresh indicator closes after a fixed one-second delay, not when the
                // response arrives.
                refreshLayout.finishRefresh(1000);
                page = 0;
                // Page zero builds the adapter directly on this list, so a fresh list keeps the
                // first page apart from rows held by an earlier adapter.
                dataSource = new ArrayList<>();
                linksDataSource();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore();
                // With no adapter there is no first page yet, so returning here leaves page
                // unchanged instead of skipping ahead.
                if (adapter == null) {
                    return;
                }
                // Incremented before the request, so linksDataSource sees the next page.
                page++;
                // An empty list means adapter.add receives only this page's rows, so rows already
                // in the adapter are not added twice.
                dataSource = new ArrayList<>();
                linksDataSource();
            }
        });
        // Fires the refresh listener once, which loads page zero.
        refreshLayout.autoRefresh();
        // Set OnItemClickListener so we can be notified on item clicks
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel currencyAdapterModel = (CurrencyAdapterModel) adapter.getItem(position);
                Intent intent = new Intent(ErrorActivity.this, BranckSelectActivity.class);
                // Every row is built with dataIds "1", so this extra carries that same value for
                // any item tapped.
                intent.putExtra("orginId", currencyAdapterModel.getDataIds());

                startActivity(intent);
                // finish removes this screen, so it is no longer on the back stack under the next
                // one.
                finish();
            }
        });
        ColorDrawable sage = new ColorDrawable(Color.WHITE);
        // A white drawable with height 5 gives 5-pixel white gaps between rows.
        listView.setDivider(sage);
        listView.setDividerHeight(5);
    }

    protected void linksDataSource() {
        // Only the year is taken from the current date; "-01-01" and "-12-31" are appended to it
        // to cover that whole year.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy");

        String time = simpleDateFormat.format(new Date());
        Map<String, String> map = new HashMap<>();
        map.put("token", new SysData().User(this).getToken());
        map.put("starttime", time + "-01-01");
        map.put("endtime", time + "-12-31");
        map.put("pageStart", page + "");
        map.put("pageSize", "10");
        new CommonService(this) {
            @Override
            public void success(Object response) {
                AppErrorModel subjectModel = (AppErrorModel) response;
                // Each record becomes one row: getYhm fills the title, getError the event content
                // and getShijian the time, with empty placeholders for image, short title,
                // organization and parent id.
                for (AppErrorModel.DataBean model : subjectModel.getData()) {
                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();

                    currencyAdapterModel.setDataIds("1");
                    currencyAdapterModel.setTemplateName("template_unicom_error");
                    currencyAdapterModel.setTitle(Arrays.asList(model.getYhm()));
                    currencyAdapterModel.setImages(Arrays.asList(""));
                    currencyAdapterModel.setShortTitle(Arrays.asList(""));
                    currencyAdapterModel.setEvent(Arrays.asList("UNICOM_EVENT"));
                    currencyAdapterModel.setEvent_content(Arrays.asList(model.getError()));
                    currencyAdapterModel.setOrganization(Arrays.asList(""));
                    currencyAdapterModel.setTime(Arrays.asList(model.getShijian()));
                    currencyAdapterModel.setPDataIsd(Arrays.asList(""));
                    dataSource.add(currencyAdapterModel);
                }
                // Page zero replaces the list's adapter with one built over this page's rows; any
                // other page appends to the adapter created earlier.
                if (page == 0) {

                    adapter = new XueDuXianFengAdapter(ErrorActivity.this, dataSource) {
                        @Override
                        public void listener(String setEvent, String chooseCode, String content, String mobile) {
                        }
                    };
                    listView.setAdapter(adapter);
                } else {
                    adapter.add(dataSource);
                }
            }
        }.linksDataSource("_2_APP_ERROR_LIST", map, new AppErrorModel());
    }

}
