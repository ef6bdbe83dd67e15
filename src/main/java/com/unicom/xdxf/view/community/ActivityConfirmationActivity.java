/*
 * Shows a two-tab pager screen in which each tab gets a fragment built from a PagerTab carrying an
 * id, a title and an event list. onCreate binds the header and calls load once. onActivityResult
 * calls load again, so returning from any started activity rebuilds the tabs with new fragments.
 */
package com.unicom.xdxf.view.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.unicom.xdxf.R;
import com.unicom.xdxf.activity.XuDuXianFengActivity;
import com.unicom.xdxf.unicomsdk.adapter.FragmentAdapter;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.pagertask.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagertask.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActivityConfirmationActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.load();
    }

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
        // INVISIBLE rather than GONE hides the right menu but keeps its space in the layout, so
        // the title does not shift.
        rightMenu.setVisibility(View.INVISIBLE);
        title_str.setText(this.getResources().getText(R.string.activityConfirmation_title));

        //加載tab頁面
        this.load();
    }


    /**
     * Rebuilds the whole pager on each call: a fresh tab list, new fragment instances and a new
     * adapter are created and set on the ViewPager.
     */
    public void load() {

        List<PagerTab> pagerTabList = new ArrayList<>();
        PagerTab pagerTab = new PagerTab();
        pagerTab.setId(1L);
        pagerTab.setTitle("待审核");
        // The event list travels inside the PagerTab to the tab's fragment; this screen only sets
        // the single values "1" and "2".
        List<String> event = Arrays.asList("1");
        pagerTab.setEvent(event);
        pagerTabList.add(pagerTab);

        pagerTab = new PagerTab();
        pagerTab.setId(2L);
        pagerTab.setTitle("已审核");
        event = Arrays.asList("2");
        pagerTab.setEvent(event);
        pagerTabList.add(pagerTab);

        //初始化榜頁
        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        PagerTab tab;
        // Index parity picks the fragment class: tab 0 gets Pager_1_Fragment and tab 1 gets
        // Pager_2_Fragment. titleList is filled in the same order, so titles and pages stay paired
        // by position.
        for (int i = 0; i < pagerTabList.size(); i++) {
            tab = pagerTabList.get(i);
            titleList.add(tab.getTitle());
            if ((i % 2) == 0) {
                fragmentList.add(new Pager_1_Fragment(tab));
            } else {
                fragmentList.add(new Pager_2_Fragment(tab));
            }
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        ViewPager page = findViewById(R.id.page);

        page.setAdapter(fragmentAdapter);
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // This must follow setAdapter, because the tabs are populated from the pager's current
        // adapter at this call.
        tabLayout.setupWithViewPager(page);


    }

}
