/*
 * Plain base fragment that always shows the fragment_home layout. It hands subclasses a ready
 * logger, loading dialog and current user, plus the layout's refresh and list views. Unlike
 * BaseFragment it has no setup hooks and inflates a new root on every onCreateView.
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

public class XuDuXianFengFragment extends Fragment {


    protected UnicomLog log;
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

    @Override
    public void onResume() {
        super.onResume();
        // On every resume a loading dialog left showing is dismissed; dialog stays null until
        // onCreateView has run, and any exception from the dialog is ignored.
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    new UnicomLog().e("关闭加载............");
                    dialog.dismiss();
                }
            } catch (Exception ex) {

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating anew each time means earlier view state is not kept, and refreshLayout and
        // listView are looked up again in the new root.
        root = inflater.inflate(R.layout.fragment_home, container, false);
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
        // Read fresh from SysData each time the view is created.
        cuser = new SysData().User(getActivity());

        return root;
    }

}
