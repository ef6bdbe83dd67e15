/*
 * Shows a searchable, pull-to-refresh list of branches under the organization given by the
 * "orginId" extra. Each refresh starts a new list and asks CommonService for the children of
 * orgId, filtered by the trimmed search text. Each result becomes a single-entry
 * CurrencyAdapterModel. If nothing comes back, this screen closes and opens BranchSurveyActivity
 * for orgId. Tapping a row whose category is "631" opens BranchSurveyActivity for it. Any other
 * row opens another instance of this activity one level down, so the user can drill through the
 * hierarchy.
 */
package com.unicom.xdxf.view.branchspace;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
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

public class BranchListShowActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;
    @FindView(id = R.id.imageView15)
    protected ImageView clear;
    @FindView(id = R.id.editText3)
    protected EditText searchStr;
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.listview)
    private H9CListView listView;
    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    private String token = "";
    private String orgId = "";
    /**
     * Holds the title of the last tapped row. linksDataSource uses it as the survey title when a
     * lookup returns no children, so on the first load it is still "".
     */
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_searchbar);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        orgId = intent.getStringExtra("orginId");
        String titleStr = intent.getStringExtra("title");
        SysData sysData = new SysData();
        token = sysData.User(BranchListShowActivity.this).getToken();
        String tail = getResources().getText(R.string.select_braanch_list_title).toString();
        // The title is the parent name from the intent plus a fixed string resource. A missing
        // "title" extra gives "null" followed by that suffix.
        title.setText(titleStr + tail);
        refreshLayout = (RefreshLayout) BranchListShowActivity.this.findViewById(R.id.refreshLayout);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which makes the button visible.
                // Setting INVISIBLE afterwards is what leaves it hidden, so these two lines must
                // stay in this order.
                searchStr.setText(null);
                clear.setVisibility(View.INVISIBLE);
            }
        });

        searchStr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every edit, including deletions, so the clear button shows as soon as
                // the field changes.
                clear.setVisibility(View.VISIBLE);
                // Only non-blank text starts a refresh. Erasing the search therefore keeps the
                // current rows until the user pulls to refresh.
                if (searchStr != null && searchStr.getText().toString().trim().length() > 0) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The indicator is closed after 1000 ms however long the request takes. The list
                // is replaced before the request so each refresh shows only the new results and
                // does not append to older ones.
                refreshLayout.finishRefresh(1000);
                dataSource = new ArrayList<>();
                linksDataSource();
            }
        });
        // Triggers the first load, with an empty search string so the full list of children is
        // fetched.
        refreshLayout.autoRefresh();


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel click_adapterModel = (CurrencyAdapterModel) adapter.getItem(position);
                // Organization and title are both single-element lists built in linksDataSource,
                // so index 0 is the row's category string and name. The row id from getDataIds is
                // passed on under "orgid" for the survey screen, or under "orginId" for a nested
                // list.
                final String isX = click_adapterModel.getOrganization().get(0);
                name = click_adapterModel.getTitle().get(0);
                if (isX.equals("631")) {
                    Intent intent = new Intent(BranchListShowActivity.this, BranchSurveyActivity.class);
                    intent.putExtra("orgid", click_adapterModel.getDataIds());
                    intent.putExtra("title", name);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BranchListShowActivity.this, BranchListShowActivity.class);
                    intent.putExtra("title", click_adapterModel.getTitle().get(0));
                    intent.putExtra("orginId", click_adapterModel.getDataIds());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Sends the token, the parent orgId, and the trimmed search text as "orgname". The success
     * callback expects a BranchSelectModel. It adds to the dataSource list made by the refresh
     * listener, then builds a new adapter over it.
     */
    protected void linksDataSource() {
        Map<String, String> data = new HashMap<>();
        data.put("token", token);
        data.put("orgId", orgId);
        data.put("orgname", searchStr.getText().toString().trim());
        new CommonService(this) {
            @Override
            public void success(Object success) {
                BranchSelectModel branchSelectModel= (BranchSelectModel) success;
                List<BranchSelectModel.DataBean> databeans = branchSelectModel.getData();
                // An empty result also closes this screen. So a search with no matches replaces
                // the list with the survey of the current organization, titled with the last
                // tapped name, which is "" if no row was tapped.
                if(databeans.isEmpty()){
                    finish();
                    Intent intent = new Intent(BranchListShowActivity.this, BranchSurveyActivity.class);
                    intent.putExtra("orgid", orgId);
                    intent.putExtra("title", name);
                    startActivity(intent);
                }else {
                    for (BranchSelectModel.DataBean databean : databeans) {
                        // Joining with "" turns the category and id into strings. The category
                        // string is what the item click later compares with "631".
                        String category = "" + databean.getCategory();
                        String orgId = "" + databean.getOrgId();
                        String name = databean.getName();
                        String img = "";
                        String title = name;
                        String organization = category;
                        String shortTitle = "";
                        String PDataIsd = "";
                        String time = "";
                        String event = "";
                        String event_content = "";

                        CurrencyAdapterModel adapterModel = new CurrencyAdapterModel();
                        adapterModel.setDataIds(orgId);
                        adapterModel.setTemplateName("template_unicom_branch");
                        // Every column gets a one-element list, with empty strings for the unused
                        // ones. Readers such as the item click that take index 0 therefore always
                        // find an entry.
                        adapterModel.setTitle(Arrays.asList(title));
                        adapterModel.setImages(Arrays.asList(img));
                        adapterModel.setShortTitle(Arrays.asList(shortTitle));
                        adapterModel.setEvent(Arrays.asList(event));
                        adapterModel.setEvent_content(Arrays.asList(event_content));
                        adapterModel.setOrganization(Arrays.asList(organization));
                        adapterModel.setTime(Arrays.asList(time));
                        adapterModel.setPDataIsd(Arrays.asList(PDataIsd));
                        dataSource.add(adapterModel);
                    }
                    // The adapter's button callback is left empty. Rows respond only through the
                    // list's item click listener.
                    adapter = new XueDuXianFengAdapter(BranchListShowActivity.this, dataSource) {
                        @Override
                        public void listener(String s, String s1, String s2, String s3) {

                        }
                    };
                    listView.setAdapter(adapter);
                }
            }
        }.linksDataSource("_2_SHENQINGZHIBU_LIST", data, new BranchSelectModel());

    }
}
