/*
 * Manages community events as a four-tab pager, with one fragment per tab built from a PagerTab
 * holding an id, a title and an event filter value. A create button starts another screen through
 * Hinge. When any started activity returns, onActivityResult calls load to rebuild all tabs with
 * new fragments, the same path onCreate uses once at start.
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
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.pageractivityfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pageractivityfragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CommunityActivityManageActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.textView30)
    protected TextView create;

    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The reload ignores requestCode and resultCode, so even a cancelled return rebuilds the
        // tabs.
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
        title_str.setText(this.getResources().getText(R.string.communityActivityManage_title));
        create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the screen registered under "VIEW_249_CREATE" with an empty parameter map
                // and 200 as the last argument; its return lands in onActivityResult, which
                // reloads the tabs.
                new Hinge(CommunityActivityManageActivity.this).openActivity("VIEW_249_CREATE", new HashMap<String, String>(), false, true, 200);
            }
        });
        //加載tab頁面
        this.load();
    }


    public void load() {

        List<PagerTab> pagerTabList = new ArrayList<>();
        PagerTab pagerTab = new PagerTab();
        pagerTab.setId(1L);
        pagerTab.setTitle("全部");
        // The first tab's event list holds one empty string rather than being empty, so every
        // fragment receives a one-element list; the other tabs carry "0", "1" and "2".
        pagerTab.setEvent(Arrays.asList(""));
        pagerTabList.add(pagerTab);

        pagerTab = new PagerTab();
        pagerTab.setId(2L);
        pagerTab.setTitle("草稿");
        pagerTab.setEvent(Arrays.asList("0"));
        pagerTabList.add(pagerTab);

        pagerTab = new PagerTab();
        pagerTab.setId(3L);
        pagerTab.setTitle("进行中");
        pagerTab.setEvent(Arrays.asList("1"));
        pagerTabList.add(pagerTab);

        pagerTab = new PagerTab();
        pagerTab.setId(4L);
        pagerTab.setTitle("已结束");
        pagerTab.setEvent(Arrays.asList("2"));
        pagerTabList.add(pagerTab);


        //初始化榜頁
        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        PagerTab tab;
        // Index parity picks the fragment class: tabs 0 and 2 use Pager_1_Fragment and tabs 1 and
        // 3 use Pager_2_Fragment, both from the pageractivityfragment package.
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
        // This runs after setAdapter because the tabs are populated from the pager's adapter at
        // this call.
        tabLayout.setupWithViewPager(page);


    }
}
