/*
 * Builds a three-tab notice screen: a back button closes the activity, the header shows the notice
 * title string, and load() assembles one PagerTab per tab, wraps each in a fragment, and binds
 * them to a ViewPager with a TabLayout strip. Each PagerTab carries a title, the service name
 * "show" and a one-item event list, and the fragment built from it receives that tab. Fragments
 * and their titles are kept in two lists filled in the same loop, so index i of each describes the
 * same page.
 */
package com.unicom.xdxf.view.notice;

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
import com.unicom.xdxf.unicomsdk.pagernoticefragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagernoticefragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SysNoticeActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;
    /**
     * Pages for the pager, in tab order; a new list is assigned each time load() runs.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.sysnotice_title));
        // INVISIBLE rather than GONE keeps the right menu's space in the header while hiding it.
        rightMenu.setVisibility(View.INVISIBLE);
        load();
    }

    public void load() {
        List<PagerTab> tabList = new ArrayList<>();
        PagerTab tabItem_1 = new PagerTab();
        tabItem_1.setId(1l);
        tabItem_1.setTitle("所有");
        tabItem_1.setServiceName("show");
        // The first tab's event list holds one empty string, while the other tabs hold "notice"
        // and "annouce"; each fragment gets its list through its PagerTab.
        tabItem_1.setEvent(Arrays.asList(""));
        tabList.add(tabItem_1);
        PagerTab tabItem_2 = new PagerTab();
        tabItem_2.setId(1l);
        tabItem_2.setTitle("通知");
        tabItem_2.setServiceName("show");
        tabItem_2.setEvent(Arrays.asList("notice"));
        tabList.add(tabItem_2);
        PagerTab tabItem_3 = new PagerTab();
        tabItem_3.setId(2l);
        tabItem_3.setServiceName("show");
        tabItem_3.setTitle("公告");
        tabItem_3.setEvent(Arrays.asList("annouce"));
        tabList.add(tabItem_3);

        fragmentList = new ArrayList<>();
        List<String> htmlTitle = new ArrayList<>();
        for (int x = 0; x < tabList.size(); x++) {
            PagerTab item = tabList.get(x);
            htmlTitle.add(item.getTitle());
            // Fragment class alternates by index: x=0 and x=2 get Pager_1_Fragment, x=1 gets
            // Pager_2_Fragment.
            if (x % 2 == 0) {
                fragmentList.add(new Pager_1_Fragment(item));
            } else {
                fragmentList.add(new Pager_2_Fragment(item));
            }
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, htmlTitle);
        ViewPager viewPager = findViewById(R.id.page);
        viewPager.setAdapter(fragmentAdapter);

        // The tab strip is set up from the pager after its adapter is attached, so it can read the
        // page count and titles from that adapter.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
