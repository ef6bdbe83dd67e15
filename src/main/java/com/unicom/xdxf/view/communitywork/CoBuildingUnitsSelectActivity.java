/*
 * Shows a list of units fetched from the server and lets the user send a request for one of them
 * from its row action. onCreate reads the stored user's token once. An automatic refresh then
 * clears dataSource and calls linksDataSource, which loads the list, maps each record to a
 * CurrencyAdapterModel and installs a new adapter. The adapter's callback posts the request with
 * the row's id and organization values. When that succeeds, a dialog closes the activity once
 * confirmed.
 */
package com.unicom.xdxf.view.communitywork;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.HttpResultBaseModel;
import com.unicom.xdxf.model.JoinUnitsModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoBuildingUnitsSelectActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.listview)
    private H9CListView listView;

    /**
     * Filled from the stored user in onCreate before the first refresh, then reused for the list
     * query and for every row request.
     */
    private String token = "";
    private String orgId = "";

    /**
     * Looked up with findViewById in onCreate rather than through FindView. It must be set before
     * the refresh listener is attached just below.
     */
    protected RefreshLayout refreshLayout;
    private List<CurrencyAdapterModel> dataSource;

    private XueDuXianFengAdapter adapter;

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

        //获取sessionToken
        SysData sysData = new SysData();
        Cuser user = sysData.User(this);
        token = user.getToken();

        title.setText(this.getResources().getText(R.string.select_units_title));
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Ends the refresh animation after 1000 ms whatever the request does, and swaps in
                // a new empty list, because success only appends and would otherwise repeat rows.
                refreshlayout.finishRefresh(1000);
                dataSource = new ArrayList<>();
                linksDataSource();
            }
        });
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }


    /**
     * 连接接口
     */
    protected void linksDataSource() {

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token);
        // The current time in milliseconds makes every list query string differ.
        params.put("_", "" + System.currentTimeMillis());

        new CommonService(this) {
            @Override
            public void success(Object object) {
                JoinUnitsModel result = (JoinUnitsModel) object;
                List<JoinUnitsModel.DataBean> data = result.getData();
                // Each record becomes one row. Fields with no data get a single empty string, so
                // every field is a one-element list.
                for (int i = 0; i < data.size(); i++) {
                    JoinUnitsModel.DataBean dataBean = data.get(i);

                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setDataIds(dataBean.getId());
                    currencyAdapterModel.setTemplateName("template_unicom_jion_units");
                    currencyAdapterModel.setTitle(Arrays.asList(new String[]{dataBean.getName()}));
                    currencyAdapterModel.setImages(Arrays.asList(new String[]{dataBean.getImgUrl()}));
                    currencyAdapterModel.setShortTitle(Arrays.asList(new String[]{""}));
                    currencyAdapterModel.setEvent(Arrays.asList(new String[]{""}));
                    currencyAdapterModel.setEvent_content(Arrays.asList(new String[]{""}));
                    // Concatenating with an empty string turns whatever getOrgnid returns into
                    // text for the string list.
                    currencyAdapterModel.setOrganization(Arrays.asList(new String[]{"" + dataBean.getOrgnid()}));
                    currencyAdapterModel.setTime(Arrays.asList(new String[]{""}));
                    currencyAdapterModel.setPDataIsd(Arrays.asList(new String[]{""}));

                    dataSource.add(currencyAdapterModel);
                }
                // The callback's second argument (dataIds) is posted as gzdwid and its fourth
                // (organization) as gzdwname, together with the token and a timestamp. The third
                // argument is not used.
                adapter = new XueDuXianFengAdapter(CoBuildingUnitsSelectActivity.this, dataSource) {
                    @Override
                    public void listener(String event, final String dataIds, String pDataIsd, final String organization) {

                        Map<String, String> params = new HashMap<String, String>();
                        params.put("token", token);
                        params.put("gzdwid", dataIds);
                        params.put("gzdwname", organization);
                        params.put("_", "" + System.currentTimeMillis());

                        new CommonService(CoBuildingUnitsSelectActivity.this) {
                            @Override
                            public void success(Object object) {
                                HttpResultBaseModel result = (HttpResultBaseModel) object;
                                // The dialog cannot be dismissed by tapping outside. The user must
                                // press 知道了 (got it), which finishes this activity and returns to
                                // the previous screen.
                                new NormalDialog(CoBuildingUnitsSelectActivity.this)
                                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                            @Override
                                            public void onClick(BaseDialog baseDialog) {
                                                CoBuildingUnitsSelectActivity.this.finish();
                                            }
                                        })
                                        .setCanceledOnTouchOutside(false)
                                        .setTitle("提示：").setContent("操作成功").setPositiveText("知道了").show();

                            }
                        }.linksDataSourcePOST("_2_SHENQINGJIARULIANJIANDANWEI", params, new HttpResultBaseModel());
                    }
                };
                listView.setAdapter(adapter);
            }

        }.linksDataSource("_2_KESHENGQINGDEGONGZHUGONGJIANDANWEI", params, new JoinUnitsModel());
    }
}
