/*
 * Lets the user pick a branch by walking down the organization tree, one level per screen. Each
 * screen loads the children of the orginId extra from _2_SHENQINGZHIBU_LIST; with no children it
 * opens BranchFillInActivity for that same id and closes itself. Tapping a child whose category is
 * "631" opens BranchFillInActivity for the child and keeps this screen open; any other child
 * starts a new instance of this screen for the child id and finishes the current one, so the stack
 * holds only one selection screen at a time.
 */
package com.unicom.xdxf.view.branchspace;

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
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.BranchSelectModel;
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

/**
 * 最底层选择支部
 */

public class BranckSelectActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.listview)
    private H9CListView listView;
    private XueDuXianFengAdapter adapter;
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    /**
     * Unlike the other views this field has no FindView annotation; onCreate looks it up after
     * setContentView.
     */
    protected RefreshLayout refreshLayout;
    private String token = "";
    private List<CurrencyAdapterModel> dataSource;
    /**
     * Organization whose children this screen lists, taken from the orginId extra.
     */
    private String orgId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        orgId = getIntent().getStringExtra("orginId");
        Cuser cuser = new SysData().User(this);
        token = cuser.getToken();
        title.setText(getResources().getText(R.string.select_braanch_title));

        // The refresh listener is attached before autoRefresh, which triggers the first load.
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh(1000);
                // The list is replaced before each load, so a refresh shows only the latest
                // children.
                dataSource = new ArrayList<>();
                linksDataSource();
            }
        });
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CurrencyAdapterModel model = (CurrencyAdapterModel) adapter.getItem(i);
                // The category was stored as a string in the first Organization entry by
                // linksDataSource, so it is compared as text.
                if (model.getOrganization().get(0).equals("631")) {
                    Intent intent = new Intent(BranckSelectActivity.this, BranchFillInActivity.class);
                    intent.putExtra("orginId", model.getDataIds());
                    startActivity(intent);
                } else {
                    // Opens the next level with the tapped child's id and finishes this screen, so
                    // back does not return to the parent level.
                    Intent intent = new Intent(BranckSelectActivity.this, BranckSelectActivity.class);
                    intent.putExtra("orginId", model.getDataIds());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    protected void linksDataSource() {
        Map map = new HashMap<>();
        map.put("token", token);
        map.put("orgId", orgId);
        new CommonService(this) {
            @Override
            public void success(Object o) {
                BranchSelectModel branchSelectModel = (BranchSelectModel) o;
                // No children means this organization is the deepest level, so it goes straight to
                // the fill-in screen and this screen is closed.
                if (branchSelectModel.getData().isEmpty()) {
                    Intent intent = new Intent(BranckSelectActivity.this, BranchFillInActivity.class);
                    intent.putExtra("orginId", orgId);
                    startActivity(intent);
//                    隐藏界面
                    finish();
                } else {
                    for (BranchSelectModel.DataBean data : branchSelectModel.getData()) {
                        // The numeric organization id is turned into text for DataIds, which the
                        // click handler passes on as the next orginId.
                        String id = data.getOrgId() + "";

                        CurrencyAdapterModel model = new CurrencyAdapterModel();
                        model.setDataIds(id);
                        model.setTemplateName("template_unicom_branch");
                        model.setTitle(Arrays.asList(data.getName()));
                        model.setImages(Arrays.asList(""));
                        model.setShortTitle(Arrays.asList(""));
                        model.setEvent(Arrays.asList(""));
                        model.setEvent_content(Arrays.asList(""));
                        // Category is kept as text in Organization for the "631" check on tap; the
                        // unused slots are set to empty strings.
                        model.setOrganization(Arrays.asList("" + data.getCategory()));
                        model.setTime(Arrays.asList(""));
                        model.setPDataIsd(Arrays.asList(""));

                        dataSource.add(model);
                    }

                    // A new adapter is built over the filled list on every load; its empty
                    // listener ignores adapter-level events.
                    adapter = new XueDuXianFengAdapter(BranckSelectActivity.this, dataSource) {
                        @Override
                        public void listener(String s, String s1, String s2, String s3) {

                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSource("_2_SHENQINGZHIBU_LIST", map, new BranchSelectModel());
    }
}
