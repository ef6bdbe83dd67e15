/*
 * Base fragment that builds its view once and runs subclass setup once per instance. onCreateView
 * asks setRootView for a root only when none is cached. It then recolors the activity's status bar
 * and looks up the refresh layout and list view inside that root. onViewCreated then calls
 * initView and initData in that order, guarded by isFragmentViewInit. Subclasses get the logger,
 * loading dialog and current user ready before either hook runs.
 */
package com.unicom.xdxf.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.unicom.xdxf.R;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.override.H9CListView;
import com.xq.fasterdialog.dialog.LoadingDialog;

import java.util.List;

public abstract class BaseFragment extends Fragment {


    protected UnicomLog log;
    public boolean isFragmentViewInit = false;// 避免重复初始化
    protected int page;
    protected Cuser cuser;
    protected boolean isMore;
    protected LoadingDialog dialog;
    protected XueDuXianFengAdapter adapter;
    protected List<CurrencyAdapterModel> dataSource;
    protected View root;
    protected Window window;
    protected LinearLayout leftMenu;
    protected LinearLayout rightMenu;
    protected TextView title;
    protected List<String> channelIds;
    protected H9CListView listView;
    protected RefreshLayout refreshLayout;

    public abstract void initData();

    public abstract void initView(View root);

    /**
     * Called only while root is null; the returned view must contain the refreshLayout and
     * listview ids, or findViewById leaves those fields null.
     */
    public abstract View setRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the view is recreated, the cached root comes back with its state, and it is the
        // same view initView already set up.
        if (root == null) {
            root = setRootView(inflater, container, savedInstanceState);
        }

        window = getActivity().getWindow();
        //取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        //设置状态栏颜色
        window.setStatusBarColor(getResources().getColor(R.color.colorTitle));

        log = new UnicomLog();
        dialog = new LoadingDialog(getActivity());
        refreshLayout = root.findViewById(R.id.refreshLayout);
        listView = root.findViewById(R.id.listview);
        // The user record is reread from SysData on every onCreateView, even when root is reused.
        cuser = new SysData().User(getActivity());


        return root;
    }

    // 视图只初始化一次
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!isFragmentViewInit) {
            super.onViewCreated(view, savedInstanceState);
            initView(view);
            initData();
            isFragmentViewInit = true;
        }
    }
}
