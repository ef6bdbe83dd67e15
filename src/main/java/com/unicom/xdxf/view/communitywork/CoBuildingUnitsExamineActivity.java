/*
 * Lists records fetched from the server and lets the user approve or reject each one. The
 * automatic refresh at start, and each pull to refresh, clears dataSource and calls load. load
 * fetches the list with the stored user's token, turns each record into a CurrencyAdapterModel and
 * installs a new adapter. The adapter's callback opens a dialog whose two buttons call shenhe with
 * 1 or 2. After that POST succeeds, a confirmation dialog triggers a new refresh, so the list
 * reloads after every decision.
 */
package com.unicom.xdxf.view.communitywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.model.CobuildingUnitsExamineModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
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

public class CoBuildingUnitsExamineActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;
    @FindView(id = R.id.listview)
    protected H9CListView listView;

    /**
     * Replaced by each successful load, and the new one is set on the list view.
     */
    private XueDuXianFengAdapter adapter;
    /**
     * Reset to an empty list by the refresh listener before load runs. The success callback only
     * appends, so load relies on that reset having happened first.
     */
    private List<CurrencyAdapterModel> dataSource;

    /**
     * Only delegates to the normal launch and triggers no reload.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_co_building_units);

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(this.getResources().getText(R.string.coBuildingUnits_title));
        rightMenu.setVisibility(View.INVISIBLE);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Asks the refresh header to close after 1000 ms, however long the request takes.
                // It then reloads into a fresh list so rows from the last load are not repeated.
                refreshlayout.finishRefresh(1000);
                dataSource = new ArrayList<>();
                load();
            }
        });
        // Starts the first load through the refresh listener, since onCreate never calls load
        // directly.
        refreshLayout.autoRefresh();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyAdapterModel currencyAdapterModel = (CurrencyAdapterModel) adapter.getItem(position);
            }
        });
    }

    /**
     * 加载数据
     * */
    protected void load(){

        // The stored user's token goes into this query and into the review POST. The underscore
        // parameter holds the current time in milliseconds, so each query string differs.
        Cuser user = new SysData().User(this);

        Map<String,String> params = new HashMap<String, String>();
        params.put("token", user.getToken());
        params.put("_", ""+System.currentTimeMillis());

        new CommonService(this){
            @Override
            public void success(Object object) {
                CobuildingUnitsExamineModel result = (CobuildingUnitsExamineModel) object;
                List<CobuildingUnitsExamineModel.DataBean> data = result.getData();
                // An empty data list leaves dataSource empty but still installs an adapter, which
                // clears the rows from the previous load.
                for (CobuildingUnitsExamineModel.DataBean item:data) {

                    CurrencyAdapterModel currencyAdapterModel = new CurrencyAdapterModel();
                    currencyAdapterModel.setTemplateName("template_unicom_examine_units");
                    currencyAdapterModel.setDataIds(item.getId());
                    // The record id is stored both as dataIds and as the single pDataIsd entry, so
                    // the review callback gets this id whichever of the two the adapter hands
                    // over.
                    currencyAdapterModel.setPDataIsd(Arrays.asList(new String[]{item.getId()}));
                    currencyAdapterModel.setTitle(Arrays.asList(new String[]{item.getCmc()}));
                    currencyAdapterModel.setTime(Arrays.asList(new String[]{""}));

                    String image_url = item.getImgage_url();
                    // Server paths are turned into URLs under APP_URL_2. For example,
                    // /NAS/staging_env/image/a.jpg becomes file/a.jpg, and then APP_URL_2 followed
                    // by file/a.jpg. A path without that segment is only prefixed.
                    String url = image_url.replace("/NAS/staging_env/image", "file");

                    currencyAdapterModel.setImages(Arrays.asList(new String[]{(String) Context.HTTP_URL.get("APP_URL_2") + url}));
                    currencyAdapterModel.setShortTitle(Arrays.asList(new String[]{""}));
                    currencyAdapterModel.setOrganization(Arrays.asList(new String[]{""}));
                    currencyAdapterModel.setEvent(Arrays.asList(new String[]{"UNICOM_EVENT"}));
                    currencyAdapterModel.setEvent_content(Arrays.asList(new String[]{"event-content"}));

                    dataSource.add(currencyAdapterModel);
                }

                // A new adapter subclass is made per load. Its callback's second argument, named
                // pDataIds, is the id sent for review. The dialog's positive button (通过, approve)
                // sends 1, and its negative button (驳回, reject) sends 2.
                adapter = new XueDuXianFengAdapter(CoBuildingUnitsExamineActivity.this,dataSource){
                    @Override
                    public void listener(String event, final String pDataIds, String dataIds, String organization) {
                        new NormalDialog(CoBuildingUnitsExamineActivity.this)
                                .setCustomView(NormalDialog.LAYOUT_METERAIL)
                                .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog baseDialog) {
                                        shenhe("1",pDataIds);
                                    }
                                })
                                .setNegativeListener(new BaseDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(BaseDialog baseDialog) {
                                        shenhe("2",pDataIds);
                                    }
                                })
                                .setTitle("提示：")
                                .setContent("请选择审核意见")
                                .setPositiveText("通过")
                                .setNegativeText("驳回")
                                .show();
                    }
                };
                listView.setAdapter(adapter);
            }
        }.linksDataSource("_2_DAISHENPIDELIANJIEDANWEI", params, new CobuildingUnitsExamineModel());
    }

    /**
     * 审批接口
     * */
    private void shenhe(final String spjg,  String gzdwPostId) {
        // Posts one decision: gzdwPostId is the record id from the list, spjg is 1 or 2 as chosen
        // in the dialog, and beizhu is a text note.
        Cuser cuser = new SysData().User(this);
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", cuser.getToken());
        params.put("gzdwPostId", gzdwPostId);
        params.put("spjg",spjg);
        params.put("beizhu", spjg == "1"?"通过":"不通过");
        new CommonService(this) {
            @Override
            public void success(Object result) {
                // The confirmation appears only on success. Pressing its button runs autoRefresh,
                // which clears and reloads the list so it matches the server after the decision.
                new NormalDialog(CoBuildingUnitsExamineActivity.this)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog baseDialog) {
                                refreshLayout.autoRefresh();
                            }
                        })
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setTitle("温馨提示：").setContent("已审核，意见【" + (spjg=="1"?"通过":"不通过") + "】").setPositiveText("确定").show();

            }
        }.linksDataSourcePOST("_2_SHENHE", params, new Object());
    }
}
