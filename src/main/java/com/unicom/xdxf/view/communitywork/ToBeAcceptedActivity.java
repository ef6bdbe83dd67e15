package com.unicom.xdxf.view.communitywork;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.unicomsdk.adapter.FragmentAdapter;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.tobeacceptedfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.tobeacceptedfragment.Pager_2_Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 接诉即办 "more" screen from the community tab: the pending tasks (stepStatus 0) in four tabs
 * by emergency, with service name "0".
 */
public class ToBeAcceptedActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);

        title_str.setText("接诉即办");

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightMenu.setVisibility(View.INVISIBLE);
        load();
    }

    public void load() {
        // The event of each tab is the emergency filter: "" all, "0" urgent, "1" normal, "2"
        // follow-up.
        String[][] tabs = {{"全部", ""}, {"紧急诉求", "0"}, {"一般诉求", "1"}, {"跟踪诉求", "2"}};
        List<PagerTab> pagerTabs = new ArrayList<>();
        for (int i = 0; i < tabs.length; i++) {
            PagerTab pagerTab = new PagerTab();
            pagerTab.setId(i + 1);
            pagerTab.setTitle(tabs[i][0]);
            pagerTab.setEvent(Arrays.asList(tabs[i][1]));
            pagerTab.setServiceName("0");
            pagerTabs.add(pagerTab);
        }

        fragmentList = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // Even positions get Pager_1_Fragment and odd ones Pager_2_Fragment, as in the sibling
        // screens.
        for (int i = 0; i < pagerTabs.size(); i++) {
            PagerTab pagerTab = pagerTabs.get(i);
            tabTitles.add(pagerTab.getTitle());
            if (i % 2 == 0) {
                fragmentList.add(new Pager_1_Fragment(pagerTab));
            } else {
                fragmentList.add(new Pager_2_Fragment(pagerTab));
            }
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);

        ViewPager vp = findViewById(R.id.page);
        vp.setAdapter(fragmentAdapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(vp);
    }
}
