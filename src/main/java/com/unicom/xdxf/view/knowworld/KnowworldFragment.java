/*
 * Hosts a tabbed content pager whose tabs come from the view model stored under NAV_1_VIEW in the
 * shared Context.viewui map. onCreateView inflates the layout, wires the search bar to open
 * SearchCMSActivity and paints the status bar with the title color. onActivityCreated then reads
 * the model's module list into tabs and binds a ViewPager and TabLayout to one page fragment per
 * tab. When the fragment is shown again after being hidden, the status bar takes the model's
 * background color instead.
 */
package com.unicom.xdxf.view.knowworld;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengFragment;
import com.unicom.xdxf.unicomsdk.adapter.FragmentAdapter;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.model.ViewModel;
import com.unicom.xdxf.unicomsdk.pagerfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagerfragment.Pager_2_Fragment;
import com.unicom.xdxf.view.sys.SearchCMSActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class KnowworldFragment extends XuDuXianFengFragment {

    private View root;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    /**
     * Key of this screen's model in Context.viewui, read both for the tab list and for the status
     * bar color.
     */
    private static final String viewId = "NAV_1_VIEW";

    protected LinearLayout ll_search;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // This only runs on becoming visible. A missing model, or a background string that
        // Color.parseColor rejects, is swallowed and leaves the status bar color as it was.
        if(!hidden){
            try {
                ViewModel navView = Context.viewui.get(viewId);
                window = getActivity().getWindow();
                window.setStatusBarColor(Color.parseColor(navView.getData().getBackground()));
            }catch (Exception ex){

            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root=inflater.inflate(R.layout.fragment_home_knowworld,container,false);
        ll_search=(LinearLayout) root.findViewById(R.id.ll_search);

        ll_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(), SearchCMSActivity.class);
                startActivity(intent);
            }
        });

        window = getActivity().getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.colorTitle));

        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ViewModel navView = Context.viewui.get(viewId);
        List<PagerTab> pagerTabList = new ArrayList<>();

        // A failure on any module stops the loop, but modules already added stay as tabs. A null
        // model yields no tabs and an empty pager.
        try {
            for(ViewModel.DataBean.ModuleListBean tab:navView.getData().getModuleList()){
                PagerTab pagerTab = new PagerTab();
                pagerTab.setId(tab.getId());
                pagerTab.setTitle(tab.getName());
                // Comma-separated cms_id values become the tab's event list; for example, "12,15"
                // gives ["12", "15"].
                pagerTab.setEvent(new ArrayList<String>(Arrays.asList(tab.getAttr().getCms_id().split(","))));
                pagerTabList.add(pagerTab);
            }
        }catch (Exception ex){

        }

        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for(int index = 0;index<pagerTabList.size();index++){
            PagerTab pagerTab = pagerTabList.get(index);
            titleList.add(pagerTab.getTitle());
            if(index%2==0) {
                fragmentList.add(new Pager_1_Fragment(pagerTab));
            }else{
                fragmentList.add(new Pager_2_Fragment(pagerTab));
            }
        }
        // The child fragment manager is used because the pages are nested inside this fragment.
        // Views are looked up through root, which onCreateView set before this callback runs.
        fragmentAdapter=new FragmentAdapter(getChildFragmentManager(),fragmentList,titleList);
        ViewPager page = (ViewPager) root.findViewById(R.id.page);
        page.setAdapter(fragmentAdapter);
        TabLayout tabLayout = (TabLayout) root.findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(page);
    }
}
