/*
 * Builds the community tab from the view description cached in Context.viewui under viewId. It
 * does so on creation, on any activity result, and on resume when isResh is set. Depending on the
 * first module, it either shows an apply panel or fetches three content sections in a chain. The
 * rotation callback starts the news service, whose callback sends the "_2_JIESUJIBAN_TASK"
 * request, and only that request's success calls loadUI to fill the list through CommunityService.
 * Each join button rejects guests, then asks "_2_SHIFOUJIARU" whether the user already belongs
 * somewhere before opening a join screen with request code 200.
 */
package com.unicom.xdxf.view.community;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.CommunityListener;
import com.unicom.xdxf.model.IsJoinOrgiModel;
import com.unicom.xdxf.model.JieSuJiBanBanLiModel;
import com.unicom.xdxf.service.CommonService;
import com.unicom.xdxf.service.CommunityNewRotationService;
import com.unicom.xdxf.service.CommunityNewsService;
import com.unicom.xdxf.service.CommunityService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.NavigationModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * window, dialog, rightMenu and cuser are not declared in this class, so they are members
 * inherited from XuDuXianFengFragment.
 */
public class CommunityFragment extends XuDuXianFengFragment implements View.OnClickListener {

    /**
     * Key into Context.viewui for this tab's view description, which supplies the background color
     * and module list.
     */
    public final static String viewId = "NAV_3_VIEW";
    private ListView listView;
    private List<CurrencyAdapterModel> datasource;
    private XueDuXianFengAdapter adapter;
    private CurrencyAdapterModel currencyAdapterModel_rotation;
    private CurrencyAdapterModel currencyAdapterModel_news;
    private CurrencyAdapterModel currencyAdapterModel_jsjb;
    private Button join_btn_community, join_btn_countryside;
    /**
     * Key into Context.navigation for the tab entry whose id and attribute name are shown in the
     * header.
     */
    public static final String tabId = "NAV_3";
    /**
     * Static, so one flag is shared by every instance; the next onResume rebuilds the tab once and
     * clears it.
     */
    public static boolean isResh;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The status bar belongs to the activity's window, so its color is set again each time
        // this tab is shown.
        if (hidden == false) {
            ViewModel viewModel = Context.viewui.get(viewId);
            window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor(viewModel.getData().getBackground()));

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isResh) {
            loadView();
            // Cleared after the rebuild, so later resumes skip loadView until some code sets the
            // flag again.
            isResh = false;
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        new UnicomLog().e("重构界面.......");
        // Rebuilds whatever the request and result codes are, so returning from either join screen
        // refreshes the tab.
        loadView();
    }
    private LinearLayout menu, menuLeft, menuRight, menusmall;
    private LinearLayout ll_apply;
    private LinearLayout ll_list;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views are looked up before loadView runs at the end, because loadView writes to
        // menu, orginName, ll_apply, ll_list and listView.
        View view = inflater.inflate(R.layout.fragment_home_community, container, false);
        dialog = new LoadingDialog(getActivity());
        listView = view.findViewById(R.id.my_view_list);
        rightMenu = view.findViewById(R.id.rightmenu);
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        menu = view.findViewById(R.id.menu);
        menuLeft = view.findViewById(R.id.menulleft);
        menuRight = view.findViewById(R.id.menuright);
        menusmall = view.findViewById(R.id.menusmall);
        join_btn_community = view.findViewById(R.id.button3);
        join_btn_community.setOnClickListener(this);
        join_btn_countryside = view.findViewById(R.id.button4);
        join_btn_countryside.setOnClickListener(this);
        // The user is read once here and used by onClick for the guest check; the join checks read
        // the token again from SysData.
        cuser = new SysData().User(getActivity());
        ll_apply = view.findViewById(R.id.ll_apply);
        ll_list = view.findViewById(R.id.ll_list);
        // The default is the list layout; loadView switches to the apply panel when the first
        // module says the user has no community.
        ll_apply.setVisibility(View.GONE);
        ll_list.setVisibility(View.VISIBLE);
        orginName = view.findViewById(R.id.title_str);
        loadView();
        return view;
    }

    private TextView orginName;
    private String nc_sq_id = "";

    /**
     * Rebuilds the whole tab: colors, header title and the three content sections, and replaces
     * datasource with an empty list each time.
     */
    private void loadView() {
        ViewModel viewModel = Context.viewui.get(viewId);
        int k = 0;
        // Re-reads the map while the entry is null, stopping after k passes 99999, so at most
        // 100000 extra reads. A still-null model falls through to the dialog below.
        while (viewModel == null) {
            k++;
            viewModel = Context.viewui.get(viewId);
            if (k > 99999) {
                break;
            }
        }
        // Color.parseColor throws on a malformed or null color, and viewModel may still be null
        // here. The catch lets the method go on to the null checks below.
        try {
            window = getActivity().getWindow();
            window.setStatusBarColor(Color.parseColor(viewModel.getData().getBackground()));
            menu.setBackgroundColor(Color.parseColor(viewModel.getData().getBackground()));
            menuLeft.setBackgroundColor(Color.parseColor(viewModel.getData().getBackground()));
            menuRight.setBackgroundColor(Color.parseColor(viewModel.getData().getBackground()));
            menusmall.setBackgroundColor(Color.parseColor(viewModel.getData().getBackground()));
        } catch (Exception e) {
        }
        if (viewModel == null) {
            // The dialog cannot be dismissed by touching outside it, and its only button finishes
            // the host activity.
            NormalDialog noDataDilog = new NormalDialog(getActivity());
            noDataDilog.setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                    getActivity().finish();
                }
            }).setCanceledOnTouchOutside(false).setTitle("提示：").setContent("数据加载失败，请重新登录").setPositiveText("去登录！").show();

        } else if (viewModel.getData() == null) {
            NormalDialog noDataDilog = new NormalDialog(getActivity());
            noDataDilog.setCustomView(NormalDialog.LAYOUT_METERAIL).setPositiveListener(new BaseDialog.OnDialogClickListener() {
                @Override
                public void onClick(BaseDialog dialog) {
                    getActivity().finish();
                }
            }).setCanceledOnTouchOutside(false).setTitle("提示：").setContent("数据加载失败，请重新登录").setPositiveText("去登录！").show();

        } else if (viewModel.getData().getModuleList() != null) {
            // Only the first module decides the layout. An empty module list makes get(0) throw;
            // the empty catch below then leaves the default list layout in place with no content
            // loaded.
            try {
            int _pid = viewModel.getData().getModuleList().get(0).getPid();
            String _url = viewModel.getData().getModuleList().get(0).getType();
                // For example, pid 0 with type "" shows the apply panel. pid 0 with type "x", or
                // pid 5 with any type, takes the content branch.
                if (_pid == 0 && _url.length() == 0) {
                    orginName.setText(getResources().getText(R.string.apply_community_title));
                    ll_apply.setVisibility(View.VISIBLE);
                    ll_list.setVisibility(View.GONE);
                } else {
// 获取标签视图
                    NavigationModel.DataBean navigation = Context.navigation.get(tabId);
                    // Records the navigation entry's id as a string. It is reset on every rebuild
                    // that reaches this branch.
                    nc_sq_id = String.valueOf(navigation.getId());
// 获取标签视图组件参数
                    orginName.setText(navigation.getAttr().getSqName());
                    // 轮播广告--模板
                    currencyAdapterModel_rotation = new CurrencyAdapterModel();
                    // First link of the chain. Its callback stores the rotation model and only
                    // then starts the news service, so the three sections load one after another,
                    // never in parallel.
                    CommunityNewRotationService communityNewRotationService = new CommunityNewRotationService(CommunityFragment.this.getContext(), currencyAdapterModel_rotation) {
                        @Override
                        public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel) {
                            currencyAdapterModel_rotation = currencyAdapterModel;
                            // On the first load currencyAdapterModel_news is still null when it is
                            // passed here. On later rebuilds it holds the previous result.
                            CommunityNewsService communityNewsService = new CommunityNewsService(CommunityFragment.this.getContext(), currencyAdapterModel_news) {
                                @Override
                                public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel) {
                                    currencyAdapterModel_news = currencyAdapterModel;

                                    // Asks for page 1 with up to 6 items and stepStatus 0,
                                    // authenticated by the global Context.TOKEN_.
                                    Map<String, String> map = new HashMap<>();
                                    map.put("token", Context.TOKEN_);
                                    map.put("limit", "6");
                                    map.put("page", "1");
                                    map.put("stepStatus", "0");
                                    CommonService commonService = new CommonService(CommunityFragment.this.getActivity()) {
                                        @Override
                                        public void success(Object object) {
                                            JieSuJiBanBanLiModel jieSuJiBanBanLiModel = (JieSuJiBanBanLiModel) object;
                                            int ab1 = jieSuJiBanBanLiModel.getData().getSize();
                                            // A fresh model is created even when the list is
                                            // empty. In that case CommunityService receives a
                                            // model with no template or rows set.
                                            currencyAdapterModel_jsjb = new CurrencyAdapterModel();

                                            if (ab1 != 0) {
// 界面的显示
                                                List<String> pDataIsd = new ArrayList<>();// 父代码
                                                List<String> title = new ArrayList<>();
                                                List<String> time = new ArrayList<>();
                                                List<String> event = new ArrayList<>();
                                                List<String> event_content = new ArrayList<>();
                                                List<String> dataIds = new ArrayList<>();
                                                // Builds parallel lists with one entry per item, so
                                                // index i in title, time, dataIds and event_content
                                                // all describe the same item.
                                                for (JieSuJiBanBanLiModel.DataBean.ListBean item : jieSuJiBanBanLiModel.getData().getList()) {
                                                    pDataIsd.add(item.getId());
                                                    title.add(item.getTitle());
                                                    dataIds.add(item.getStepId());
                                                    time.add(item.getChangeTime() + "");
                                                    // Every row gets the same event name, plus the whole
                                                    // item serialized as JSON, so a click handler
                                                    // receives the full item.
                                                    event.add("UNICOM_EVENT");
                                                    event_content.add(JSONObject.toJSONString(item));
                                                }
                                                // The step ids travel in the shortTitle slot and the
                                                // item ids in pDataIsd. dataIds is the single value
                                                // "0".
                                                currencyAdapterModel_jsjb.setTemplateName("template_unicom_comlaint_handle");
                                                currencyAdapterModel_jsjb.setDataIds("0");
                                                currencyAdapterModel_jsjb.setShortTitle(dataIds);
                                                currencyAdapterModel_jsjb.setPDataIsd(pDataIsd);
                                                currencyAdapterModel_jsjb.setTitle(title);
                                                currencyAdapterModel_jsjb.setTime(time);
                                                currencyAdapterModel_jsjb.setEvent(event);
                                                currencyAdapterModel_jsjb.setEvent_content(event_content);
                                            }
                                            // Called only from this success callback, so the list
                                            // is built only after all three requests have
                                            // returned.
                                            loadUI();
                                        }
                                    };
                                    commonService.linksDataSource("_2_JIESUJIBAN_TASK", map, new JieSuJiBanBanLiModel());
                                }
                            };
                            communityNewsService.createView();
                        }
                    };
                    communityNewRotationService.createView();
                    // Set on each rebuild. loadUI passes whichever list this field holds when it
                    // runs.
                    datasource = new ArrayList<>();
// 设置模板点击事件
                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The tapped adapter item is handed to CommunityListener.clickListItem
                            // unchanged.
                            CommunityListener.clickListItem(getActivity(), (CurrencyAdapterModel) adapter.getItem(i));
                        }
                    });
                }
            } catch (Exception e) {

            }
        }


    }

    private void loadUI() {
        // The adapter's listener shows the loading dialog with its text set before delegating to
        // CommunityListener.click.
        adapter = new XueDuXianFengAdapter(getActivity(), datasource) {
            @Override
            public void listener(String ttitle, String url, String id, String event_content) {
                CommunityFragment.this.dialog.setLoadingText("加载中");
                CommunityFragment.this.dialog.show();
                CommunityListener.click(CommunityFragment.this.getActivity(), ttitle, url, id, event_content);
            }
        };
        // CommunityService receives all three section models, the shared datasource, the list view
        // and the new adapter, and it also gets rightMenu when createView is called.
        CommunityService communityService = new CommunityService(getActivity(),
                datasource, currencyAdapterModel_rotation,
                currencyAdapterModel_news,
                currencyAdapterModel_jsjb,
                listView, adapter);
        communityService.createView(rightMenu);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button3:
                // The id is upper-cased before comparing, so "guest" or "Guest" also counts as a
                // guest user and only sees a login prompt.
                if ("GUEST".equals(cuser.getId().toUpperCase())) {
                    UnicomAlert dialog = new UnicomAlert(getActivity());
                    dialog.show("请先登录，再选择社区加入。");
                } else {
                    isHaveJoinCommunity();
                }
                break;
            case R.id.button4:
                if ("GUEST".equals(cuser.getId().toUpperCase())) {
                    UnicomAlert dialog = new UnicomAlert(getActivity());
                    dialog.show("请先登录，再选择农村加入。");
                } else {
                    isHaveJoin();
                }
                break;
        }
    }

    /**
     * A user with an empty "_2_SHIFOUJIARU" result has joined nothing, so the JOIN_COUNTYYSIDE
     * screen opens with request code 200. A non-empty result shows the countryside tip instead.
     */
    private void isHaveJoin() {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SysData().User(getActivity()).getToken());
        CommonService commonService = new CommonService(getActivity()) {
            @Override
            public void success(Object object) {
                IsJoinOrgiModel isJoinOrgiModel = (IsJoinOrgiModel) object;
                if (isJoinOrgiModel.getData().isEmpty()) {
                    new Hinge(CommunityFragment.this.getActivity()).openActivity("JOIN_COUNTYYSIDE", new HashMap<>(), false, true, 200);
                } else {
                    UnicomAlert dialog = new UnicomAlert(CommunityFragment.this.getActivity());
                    dialog.show(CommunityFragment.this.getResources().getString(R.string.tips_no_countryside));
                }
            }
        };
        commonService.linksDataSource("_2_SHIFOUJIARU", map, new IsJoinOrgiModel());
    }

    /**
     * Same check as isHaveJoin against the same endpoint; only the target key JOIN_COMMUNITY and
     * the tip string differ.
     */
    private void isHaveJoinCommunity() {
        Map<String, String> map = new HashMap<>();
        map.put("token", new SysData().User(getActivity()).getToken());
        CommonService commonService = new CommonService(getActivity()) {
            @Override
            public void success(Object object) {
                IsJoinOrgiModel isJoinOrgiModel = (IsJoinOrgiModel) object;
                if (isJoinOrgiModel.getData().isEmpty()) {
                    new Hinge(CommunityFragment.this.getActivity()).openActivity("JOIN_COMMUNITY", new HashMap<>(), false, true, 200);
                } else {
                    UnicomAlert dialog = new UnicomAlert(CommunityFragment.this.getActivity());
                    dialog.show(CommunityFragment.this.getResources().getString(R.string.tips_no_community));
                }
            }
        };
        commonService.linksDataSource("_2_SHIFOUJIARU", map, new IsJoinOrgiModel());
    }
}
