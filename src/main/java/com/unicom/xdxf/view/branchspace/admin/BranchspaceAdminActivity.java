/*
 * Shows a branch-space admin screen whose list is built from two preloaded models plus a
 * server-defined view layout. onCreate chains two service requests: the rotation request runs
 * first, its callback starts the news request, and only the news callback calls loadView. loadView
 * fetches a ViewModel, stores it in the shared Context.viewui map under viewId, and then has
 * loadUI run on the UI thread. loadUI builds the adapter and hands it, both models and the list to
 * AdminBanchspaceService. Taps on rows and on elements inside rows are passed to
 * AdminBankchspaceListener.
 */
package com.unicom.xdxf.view.branchspace.admin;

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
import com.unicom.xdxf.listener.AdminBankchspaceListener;
import com.unicom.xdxf.service.AdminBanchspaceService;
import com.unicom.xdxf.service.AdminBranchspaceNewRotationService;
import com.unicom.xdxf.service.AdminBranchspaceNewsService;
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

public class BranchspaceAdminActivity extends XuDuXianFengActivity {
    /**
     * Key under which the loaded ViewModel is stored in the shared Context.viewui map.
     */
    public static final String viewId="NAV_8_VIEW";
    @FindView(id = R.id.listview)
    protected ListView listView;
    @FindView(id=R.id.leftmenu)
    protected LinearLayout leftMenu;
    @FindView(id=R.id.title_str)
    protected TextView title;
    /**
     * Shared row list. It is created in onCreate and filled by AdminBanchspaceService, not by this
     * class.
     */
    private List<CurrencyAdapterModel> datasource;
    private XueDuXianFengAdapter adapter;
    private CurrencyAdapterModel currencyAdapterModel_rotation,currencyAdapterModel_news;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_branchspace_admin);
        leftMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Cuser user=new SysData().User(this);
        new UnicomLog().e("用户信息："+user.toString());
        currencyAdapterModel_rotation=new CurrencyAdapterModel();
        // The news request is started inside this callback, so it runs only after the rotation
        // model has arrived, and both models are set before loadView is called.
        new AdminBranchspaceNewRotationService(this,currencyAdapterModel_rotation){
            @Override
            public void resCurrencyAdapter(final CurrencyAdapterModel currencyAdapterModel) {
                currencyAdapterModel_rotation=currencyAdapterModel;
                new AdminBranchspaceNewsService(BranchspaceAdminActivity.this,currencyAdapterModel_news){

                    @Override
                    public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel) {
                        currencyAdapterModel_news=currencyAdapterModel;
                        loadView();
                    }
                }.createView();
            }
        }.createView();
        title.setText(user.getOrginName());
        // datasource is assigned after the requests are started. It is only read in loadUI, which
        // runs after both callbacks.
        datasource=new ArrayList<>();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
               // The row's model is taken from the adapter by position, so clicks rely on the
               // adapter that loadUI sets.
               AdminBankchspaceListener.clickListItem(BranchspaceAdminActivity.this,(CurrencyAdapterModel) adapter.getItem(i));
            }
        });
    }
    private void loadView(){
        LoadUIService linkService=new LoadUIService(this){
            @Override
            public void success(Object o) {
                ViewModel viewModel=(ViewModel)o;
                Context.viewui.put(viewId,viewModel);
                new UnicomLog().e("加载View完成");
                // loadUI is posted through runOnUiThread, so the adapter and ListView are built on
                // the UI thread whatever thread calls success.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadUI();
                    }
                });
            }
        };
        Map<String,String> byParams=new HashMap<>();
        Cuser user=new SysData().User(this);
        String guestToken = Context.HTTP_URL.get("FINAL_GUEST_TOKEN");
        // When no user is stored, the token falls back to the guest token held in
        // Context.HTTP_URL.
        String token= (user != null ? user.getToken() : guestToken);
        byParams.put("token",token);
        List<String> viewIds=Context.viewuiIDList;
        String viewFormat;
        // Format "9" is chosen when the shared view id list contains "NAV_7", otherwise "8". For
        // an empty list the isEmpty check short-circuits to "8".
        if(!viewIds.isEmpty()&&viewIds.contains(new String("NAV_7"))){
            viewFormat="9";
        }else {
            viewFormat="8";
        }
        new UnicomLog().e("viewId="+viewFormat);
        linkService.linksDataSourceFormat("_2_VIEW",viewFormat,byParams,new ViewModel());
    }
    private void loadUI(){
        adapter=new XueDuXianFengAdapter(this,datasource) {
            @Override
            public void listener(String resourceId, String eventSource, String dataId, String event) {
                AdminBankchspaceListener.click(BranchspaceAdminActivity.this,resourceId,eventSource,dataId,event);
            }
        };
        // AdminBanchspaceService receives the shared datasource, both models, the list and the
        // adapter, and builds the rows from them.
        new AdminBanchspaceService(this,datasource,currencyAdapterModel_rotation,currencyAdapterModel_news,listView,adapter).createView();
    }
}
