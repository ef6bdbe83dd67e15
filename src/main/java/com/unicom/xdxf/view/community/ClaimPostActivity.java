/*
 * Lists postings for one organization, whose id arrives as the "orgnid" intent extra, and lets the
 * user claim one. Each pull-to-refresh resets the page, makes an empty row list and a new adapter
 * whose row callback sends a claim request, and then calls load. load fetches the list and hands
 * the parsed model to show, which turns each entry into an adapter row. A successful claim opens a
 * dialog whose button closes the screen, and returning from another activity starts a fresh
 * refresh.
 */
package com.unicom.xdxf.view.community;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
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
import com.unicom.xdxf.model.ClaimPostModel;
import com.unicom.xdxf.model.HttpResultBaseModel;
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

public class ClaimPostActivity extends XuDuXianFengActivity {


    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @FindView(id = R.id.title_str)
    protected TextView title;

    @FindView(id = R.id.listview)
    protected H9CListView listView;

    @FindView(id = R.id.refreshLayout)
    protected RefreshLayout refreshLayout;

    private XueDuXianFengAdapter adapter;
    private List<CurrencyAdapterModel> dataSource;
    private int page;
    /**
     * The organization id is read once in onCreate and sent with both the list request and each
     * claim request; it stays null if the extra is absent.
     */
    private String orgin;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // autoRefresh runs the refresh listener, which rebuilds dataSource and the adapter before
        // reloading, so the list is replaced rather than appended to.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my);
        //初始化页面
        title.setText(this.getResources().getText(R.string.claimpost_title));
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orgin = this.getIntent().getStringExtra("orgnid");

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The spinner closes after a fixed 1000 ms delay, independent of when the request
                // returns.
                refreshLayout.finishRefresh(1000);
                page = 0;
                dataSource = new ArrayList<>();
                // The adapter is bound to this new dataSource list, so rows that show adds later
                // appear in it. Any row action is treated as a claim of that row's dataId.
                adapter = new XueDuXianFengAdapter(ClaimPostActivity.this, dataSource) {
                    @Override
                    public void listener(String event, String dataId, String PDataId, String templateName) {
                        //领取岗位
                        linksDataSourceLingQuGangWei(dataId);
                    }
                };
                load();
            }
        });
        // This must come after the listener is set, because the first load happens only through
        // this refresh.
        refreshLayout.autoRefresh();
        ColorDrawable colorDrawable = new ColorDrawable(this.getResources().getColor(R.color.colorBackground));
        listView.setDivider(colorDrawable);
        listView.setDividerHeight(1);

    }


    /**
     * Sends the token, the current time in milliseconds and the organization id. On success the
     * response, parsed into a ClaimPostModel, goes to show; no other response path is handled
     * here.
     */
    protected void load() {
        Cuser user = new SysData().User(this);

        Map<String, String> map = new HashMap<>();
        map.put("token", user.getToken());
        // The "_" value changes on every call, so no two requests carry identical parameters.
        map.put("_", System.currentTimeMillis() + "");
        map.put("orgnid", orgin);


        new CommonService(this) {
            @Override
            public void success(Object object) {
                ClaimPostModel model = (ClaimPostModel) object;
                show(model);
            }
        }.linksDataSource("_2_SQFW_LINGQUGANGWEI_LIST", map, new ClaimPostModel());
    }


    /**
     * Each DataBean becomes one row using the receive-post template. Unused slots such as time,
     * organization and images get a single empty string rather than an empty list.
     */
    protected void show(ClaimPostModel model) {
        List<ClaimPostModel.DataBean> dataBeans = model.getData();
        String id;
        CurrencyAdapterModel currencyAdapterModel = null;
        for (ClaimPostModel.DataBean dataBean : dataBeans) {
            id = dataBean.getId() + "";
            currencyAdapterModel = new CurrencyAdapterModel();
            currencyAdapterModel.setTemplateName("template_unicom_receive_post");
            currencyAdapterModel.setTitle(Arrays.asList(dataBean.getGwmc()));
            currencyAdapterModel.setTime(Arrays.asList(""));
            currencyAdapterModel.setOrganization(Arrays.asList(""));
            currencyAdapterModel.setImages(Arrays.asList(""));
            // Event is "0" only when getIsTake equals "未领取" exactly, and "1" for any other value,
            // so each row carries a two-state flag.
            currencyAdapterModel.setEvent(Arrays.asList(dataBean.getIsTake().equals("未领取") ? "0" : "1"));
            currencyAdapterModel.setPDataIsd(Arrays.asList(id));
            currencyAdapterModel.setDataIds(id);
            currencyAdapterModel.setEvent_content(Arrays.asList(""));
            dataSource.add(currencyAdapterModel);
        }

        // Every refresh sets page to 0, so a refresh result is attached with setAdapter; the add
        // branch is taken only when page is above 0.
        if (page > 0) {
            adapter.add(dataSource);
        } else {
            listView.setAdapter(adapter);
        }
    }

    /**
     * Posts the token, the posting id (the row's dataId) and the organization id. The
     * HttpResultBaseModel instance is passed only as the parse target, and its content is not read
     * on success.
     */
    private void linksDataSourceLingQuGangWei(String gwid) {
        Cuser cuser = new SysData().User(this);
        Map<String, String> params = new HashMap<>();
        params.put("token", cuser.getToken());
        params.put("gwid", gwid);
        params.put("orgnid", orgin);
        new CommonService(this) {
            @Override
            public void success(Object object) {
                // Tapping outside does not dismiss this dialog; its positive button finishes the
                // activity and returns to the previous screen.
                new NormalDialog(ClaimPostActivity.this)
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(@NonNull BaseDialog dialog) {
                                finish();
                            }
                        }).setCanceledOnTouchOutside(false)

                        .setTitle("提示")
                        .setContent("领取成功！")
                        .setPositiveText("知道了！")
                        .show();
            }
        }.linksDataSourcePOST("_2_SQFW_LINGQUGANGWEI", params, new HttpResultBaseModel());
    }

}
