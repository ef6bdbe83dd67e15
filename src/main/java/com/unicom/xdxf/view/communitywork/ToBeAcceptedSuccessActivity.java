/*
 * Builds a screen of four request tabs. onCreate inflates the layout, sets the title and back
 * button, then calls load. load describes each tab as a PagerTab, turns each into a fragment, and
 * hands the fragments and their titles to a ViewPager that a TabLayout follows. The @FindView
 * fields are read right after setContentView, so they must already be bound by then.
 */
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

public class ToBeAcceptedSuccessActivity extends XuDuXianFengActivity {


    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;


    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    /**
     * Filled by load in the same order as the tab titles, so position i in both lists refers to
     * the same tab.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);

        title_str.setText(getResources().getText(R.string.toBeAccepted_title_success));

        // The left menu acts as a back button by closing this activity.
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // INVISIBLE rather than GONE keeps the right menu's space, so the title row does not
        // shift.
        rightMenu.setVisibility(View.INVISIBLE);
        // load must run after setContentView because it looks up the pager and tab layout by id.
        load();
    }

    /**
     * The tabs differ only in id, title and their single event value, and every tab carries
     * service name "5".
     */
    public void load() {
        List<PagerTab> pagerTabs = new ArrayList<>();
        PagerTab pagerTab1 = new PagerTab();
        pagerTab1.setId(Long.valueOf(1));
        pagerTab1.setTitle("全部");
        // The "All" tab passes a list holding one empty string rather than an empty list.
        List<String> type = Arrays.asList("");
        pagerTab1.setEvent(type);
        pagerTab1.setServiceName("5");
        pagerTabs.add(pagerTab1);

        PagerTab pagerTab2 = new PagerTab();
        pagerTab2.setId(Long.valueOf(2));
        pagerTab2.setTitle("紧急诉求");
        List<String> type2 = Arrays.asList("0");
        pagerTab2.setEvent(type2);
        pagerTab2.setServiceName("5");
        pagerTabs.add(pagerTab2);

        PagerTab pagerTab3 = new PagerTab();
        pagerTab3.setId(Long.valueOf(3));
        pagerTab3.setTitle("一般诉求");
        List<String> type3 = Arrays.asList("1");
        pagerTab3.setEvent(type3);
        pagerTab3.setServiceName("5");
        pagerTabs.add(pagerTab3);

        PagerTab pagerTab4 = new PagerTab();
        pagerTab4.setId(Long.valueOf(4));
        pagerTab4.setTitle("跟踪诉求");
        List<String> type4 = Arrays.asList("2");
        pagerTab4.setEvent(type4);
        pagerTab4.setServiceName("5");
        pagerTabs.add(pagerTab4);

        fragmentList = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        // Even positions get Pager_1_Fragment and odd positions get Pager_2_Fragment, so the four
        // tabs alternate 1, 2, 1, 2.
        for (int i = 0; i < pagerTabs.size(); i++) {
            PagerTab pagerTab = pagerTabs.get(i);
            tabTitles.add(pagerTab.getTitle());
            if (i % 2 == 0) {
                Fragment pager1Fragment= new Pager_1_Fragment(pagerTab);
                fragmentList.add(pager1Fragment);
            } else {
                Fragment pager2Fragment= new Pager_2_Fragment(pagerTab);
                fragmentList.add(pager2Fragment);
            }
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);

        ViewPager vp = findViewById(R.id.page);
        vp.setAdapter(fragmentAdapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager creates the tabs from the adapter's page titles and keeps tab
        // selection and swiping in step.
        tabLayout.setupWithViewPager(vp);
    }
}
