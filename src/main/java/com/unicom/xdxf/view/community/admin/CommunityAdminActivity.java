/*
 * Builds a community administration screen from data loaded in a fixed order. onCreate starts the
 * rotation service; its result callback stores the model and starts the news service, whose
 * callback stores that model and calls loadView. loadView fetches a ViewModel, stores it in
 * Context.viewui under viewId, then calls loadUI on the main thread. loadUI creates the adapter
 * and hands it, datasource, both models and the list view to AdminCommunityService. Row clicks and
 * adapter events are forwarded to AdminCommunityListener.
 */
package com.unicom.xdxf.view.community.admin;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.AdminCommunityListener;
import com.unicom.xdxf.service.AdminCommunityNewRotationService;
import com.unicom.xdxf.service.AdminCommunityNewsService;
import com.unicom.xdxf.service.AdminCommunityService;
import com.unicom.xdxf.service.LoadUIService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityAdminActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftMenu;

    @FindView(id = R.id.listview)
    protected ListView listView;

    @FindView(id = R.id.title_str)
    protected TextView title;

    private XueDuXianFengAdapter adapter;

    private List<CurrencyAdapterModel> datasource;

    /**
     * Filled by the rotation service callback before the news service is started.
     */
    private CurrencyAdapterModel currencyAdapterModel_rotation;

    /**
     * Filled by the news service callback just before loadView runs.
     */
    private CurrencyAdapterModel currencyAdapterModel_news;

    /**
     * Key under which the loaded ViewModel is stored in Context.viewui.
     */
    public static final String viewId = "NAV_17_VIEW";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_admin);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Cuser cuser = new SysData().User(CommunityAdminActivity.this);
        new UnicomLog().e("用户信息："+cuser.toString());
        currencyAdapterModel_rotation = new CurrencyAdapterModel();
        new AdminCommunityNewRotationService(this, currencyAdapterModel_rotation) {
            @Override
            public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel_) {
                currencyAdapterModel_rotation = currencyAdapterModel_;
                // The news service starts only after the rotation result is stored, so both models
                // are set when loadView runs.
                new AdminCommunityNewsService(CommunityAdminActivity.this, currencyAdapterModel_news) {
                    @Override
                    public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel_) {
                        currencyAdapterModel_news = currencyAdapterModel_;
                        loadView();
                    }
                }.createView();
            }
        }.createView();
        title.setText(cuser.getOrginName());
        // loadUI passes this list to the adapter and service, so it must exist before the callback
        // chain reaches loadUI.
        datasource = new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's model is taken from the adapter, which loadUI creates.
                AdminCommunityListener.clickListItem(CommunityAdminActivity.this, (CurrencyAdapterModel) adapter.getItem(position));
            }
        });
    }

    private void loadView(){
        LoadUIService loadUI = new LoadUIService(this) {
            @Override
            public void success(Object object) {
                ViewModel viewModel = (ViewModel) object;
                // Stored before loadUI runs, so later code can look the view up by viewId.
                Context.viewui.put(viewId, viewModel);
                new UnicomLog().e("加载View完成");
                // loadUI builds an adapter and works on the list view, so it is posted to the main
                // thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUI();
                    }
                });

            }
        };
        Map<String, String> map = new HashMap<>();
        Cuser cuser = new SysData().User(CommunityAdminActivity.this);
        String token = Context.HTTP_URL.get("FINAL_GUEST_TOKEN");
        // Uses the user's token when a user is present, otherwise the guest token from
        // Context.HTTP_URL.
        map.put("token", cuser != null ? cuser.getToken() : token);
        loadUI.linksDataSourceFormat("_2_VIEW", "17", map, new ViewModel());
    }

    private void loadUI(){
        adapter = new XueDuXianFengAdapter(this, datasource) {
            @Override
            public void listener(String content, String id, String action, String className) {
                // Adapter events go to AdminCommunityListener together with this activity.
                AdminCommunityListener.click(CommunityAdminActivity.this, content, id, action, className);
            }
        };
        new AdminCommunityService(this, datasource, currencyAdapterModel_rotation, currencyAdapterModel_news, listView, adapter).createView();
    }
}
