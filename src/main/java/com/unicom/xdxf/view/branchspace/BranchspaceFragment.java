/*
 * Shows the party branch tab: it reads this view's configuration from the shared Context.viewui
 * map under NAV_2_VIEW, then shows either the apply-to-join panel or the branch feed list. When
 * the view model or its data is absent, a dialog asks the user to log in again, and its button
 * finishes the host activity. The feed is built through a chain of callbacks: the rotation service
 * result starts the news service, whose result calls loadUI, which hands both models, the list and
 * a new adapter to BranchspaceService. List taps and adapter events both end in
 * BankchspaceListener.
 */
package com.unicom.xdxf.view.branchspace;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.listener.BankchspaceListener;
import com.unicom.xdxf.service.BranchspaceNewRotationService;
import com.unicom.xdxf.service.BranchspaceNewsService;
import com.unicom.xdxf.service.BranchspaceService;
import com.unicom.xdxf.unicomsdk.adapter.XueDuXianFengAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.log.UnicomAlert;
import com.unicom.xdxf.unicomsdk.log.UnicomLog;
import com.unicom.xdxf.unicomsdk.model.CurrencyAdapterModel;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.xq.fasterdialog.dialog.LoadingDialog;
import com.xq.fasterdialog.dialog.NormalDialog;
import com.xq.fasterdialog.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BranchspaceFragment extends XuDuXianFengFragment {
    /**
     * Key under which this fragment's view model is looked up in Context.viewui.
     */
    public static final String viewId = "NAV_2_VIEW";

    private ListView listView;
    private List<CurrencyAdapterModel> datasource;
    private XueDuXianFengAdapter adapter;

    /**
     * Replaced by the rotation service callback and given a one-slide default when its title list
     * is empty; loadUI passes it on to BranchspaceService.
     */
    private CurrencyAdapterModel currencyAdapterModel_rotation;
    /**
     * Assigned only in the news service callback, right before loadUI runs, so loadUI sees the
     * news result.
     */
    private CurrencyAdapterModel currencyAdapterModel_news;


    /**
     * 申请支部
     */
    private LinearLayout ll_apply,ll_list;
    private Button button3;
    private TextView orginName;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The window belongs to the host activity, so its status bar colour is set again each time
        // this fragment becomes visible; hiding changes nothing.
        if (!hidden) {
            window = getActivity().getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorTitle));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_branchspace, container, false);

        new UnicomLog().e("加载党支部");

        // Inherited dialog; the adapter listener built in loadUI shows it with a loading text
        // before dispatching the event.
        dialog = new LoadingDialog(getActivity());
        listView = view.findViewById(R.id.my_view_list);
        rightMenu = view.findViewById(R.id.rightmenu);
        // Captured by the join button handler for the guest check and later used for the branch
        // name in the title.
        Cuser cuser = new SysData().User(getActivity());

        window = getActivity().getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.colorTitle));


//        渲染支部申请
        ll_apply=view.findViewById(R.id.ll_apply);
        ll_list=    view.findViewById(R.id.ll_list);
        // Default state is the list panel shown and the apply panel hidden; only the first
        // module's pid/type check below swaps them.
        ll_apply.setVisibility(View.GONE);
//        申请页面
        orginName=view.findViewById(R.id.title_str);
        ll_list.setVisibility(View.VISIBLE);
        button3=view.findViewById(R.id.button3);
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An id equal to GUEST in any letter case, e.g. "guest", only gets a login prompt;
                // any other user opens JOIN_BRANCK with orginId fixed to "1".
                if("GUEST".equals(cuser.getId().toUpperCase())){
                    new UnicomAlert(getActivity()).show("请先登录，再选择加入党支部。");
                }else{
                    Map<String, String> map = new HashMap<>();
                    map.put("orginId", "1");
                    new Hinge(getActivity()).openActivity("JOIN_BRANCK", map, false, false, 200);
                }
            }
        });

        //从全局视图上下文中获取视图json数据
        ViewModel viewui = Context.viewui.get(viewId);
        // Re-reads the map until an entry appears or index passes 99999, so after 100000 retries
        // the loop exits with viewui still null and the login dialog below is shown.
        int index = 0;
        while (viewui == null) {
           viewui = Context.viewui.get(viewId);
            index++;
            if (index > 99999) break;
        }

        // A missing view model and a view model without data both lead to the same dialog, whose
        // button finishes the activity.
        if (viewui == null) {
            new NormalDialog(getActivity())
                    .setCustomView(NormalDialog.LAYOUT_METERAIL)
                    .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(BaseDialog dialog) {
                            getActivity().finish();
                        }
                    }).setCanceledOnTouchOutside(false).setTitle("提示：")
                    .setContent("数据加载失败，请重新登录")
                    .setPositiveText("去登录！").show();
        } else {
            if (viewui.getData() == null) {
                new NormalDialog(getActivity())
                        .setCustomView(NormalDialog.LAYOUT_METERAIL)
                        .setPositiveListener(new BaseDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(BaseDialog dialog) {
                                getActivity().finish();
                            }
                        }).setCanceledOnTouchOutside(false).setTitle("提示：")
                        .setContent("数据加载失败，请重新登录")
                        .setPositiveText("去登录！").show();
            } else {
                if (viewui.getData().getModuleList() != null) {
                    try {
                  // Only the first module is inspected; an empty module list makes get(0) throw
                  // into the catch below, so the default list panel stays shown with nothing
                  // loaded.
                  int pid=  viewui.getData().getModuleList().get(0).getPid();
                  String type=  viewui.getData().getModuleList().get(0).getType();
//                        数据为{"data":[]}时，pid=0,type=""时，为用户还没申请支部
                        if (pid==0&&type.length()==0) {
                            // Apply mode: the title switches to the apply text and the list panel
                            // is replaced by the apply panel with its join button.
                            orginName.setText(getResources().getText(R.string.apply_title2));
                            ll_apply.setVisibility(View.VISIBLE);
                            ll_list.setVisibility(View.GONE);
                        }else{
                              currencyAdapterModel_rotation = new CurrencyAdapterModel();
                            new BranchspaceNewRotationService(getContext(), currencyAdapterModel_rotation) {
                                @Override
                                public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel) {
                                    // Runs when rotation data arrives; the news service is started
                                    // only from here, and only its callback calls loadUI, so
                                    // loadUI always runs after both results are stored.
                                    currencyAdapterModel_rotation = currencyAdapterModel;
                                    //=========轮播=====如果是空就设置默认值====-1=====
                                    if (currencyAdapterModel_rotation.getTitle().isEmpty()) {
                                        // An empty title list is turned into one default slide
                                        // whose id, image, event and content are all "-1", with
                                        // the rotation template name set.
                                        currencyAdapterModel_rotation.setTitle(Arrays.asList("携手共进每一天"));
                                        currencyAdapterModel_rotation.setDataIds("-1");
                                        currencyAdapterModel_rotation.setImages(Arrays.asList("-1"));
                                        currencyAdapterModel_rotation.setPDataIsd(Arrays.asList("-1"));
                                        currencyAdapterModel_rotation.setEvent_content(Arrays.asList("-1"));
                                        currencyAdapterModel_rotation.setEvent(Arrays.asList("-1"));
                                        currencyAdapterModel_rotation.setTemplateName("template_unicom_rotation");
                                    }
                                    //=========新闻=====
                                    new BranchspaceNewsService(getContext(), currencyAdapterModel_news) {
                                        @Override
                                        public void resCurrencyAdapter(CurrencyAdapterModel currencyAdapterModel) {
                                            currencyAdapterModel_news = currencyAdapterModel;
                                            //=========数据=====
                                            loadUI();
                                        }
                                    }.createView();
                                }
                            }.createView();

                            // Branch name comes from the stored user record, not from the view
                            // model.
                            orginName.setText(cuser.getOrginName());
                            datasource = new ArrayList<>();
                            // adapter is assigned only in loadUI, so item lookups here go through
                            // the adapter built after both services have answered.
                            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                                    //                --------------点击事件--------------
                                    BankchspaceListener.clickListItem(getActivity(), (CurrencyAdapterModel) adapter.getItem(i));
                                }
                            });

                        }
                    } catch (Exception e) {
                    }

                }
            }
        }
        return view;
    }
    /**
     * 党支部数据源
     * 页面组装
     */
    private void loadUI() {
        // The adapter wraps datasource, the same list instance handed to BranchspaceService
        // together with both models, listView and rightMenu.
        adapter = new XueDuXianFengAdapter(getActivity(), datasource, getChildFragmentManager()) {
            @Override
            public void listener(String id, String collect, String eventType, String eventContent) {
                // The loading dialog is shown before the event is passed to BankchspaceListener;
                // nothing in this class hides it.
                dialog.setLoadingText("加载中");
                dialog.show();
                //                --------------点击事件--------------
                BankchspaceListener.click(getActivity(), id, collect, eventType, eventContent);
            }
        };
        new BranchspaceService(getActivity(), datasource,currencyAdapterModel_rotation,currencyAdapterModel_news,  listView, adapter).createView(rightMenu);
    }
}
