/*
 * Shows items split into three tabs by handling status, on the shared community-manage layout with
 * its right menu hidden. onCreate sets the title and back button and calls load. load makes the
 * tabs, pairs each with a fragment and binds them to the ViewPager and TabLayout. Whenever an
 * activity started from here returns, onActivityResult calls load again, so every tab is rebuilt
 * with new fragments.
 */
package com.unicom.xdxf.view.communitywork;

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
import com.unicom.xdxf.unicomsdk.completedbutnotcompletedfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.completedbutnotcompletedfragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CompletedButNotCompletedActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    private List<Fragment> fragmentList;//显示数组
    private FragmentAdapter fragmentAdapter;//适配器

    /**
     * Runs for any request code and result code, cancelled results included, so returning from any
     * screen launched for a result rebuilds the tabs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);

        title_str.setText(this.getResources().getText(R.string.completedButNotCompleted_title));

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Hidden because this screen offers no right-hand action on the shared layout.
        rightMenu.setVisibility(View.INVISIBLE);

        load();
    }

    /***
     * fragments
     * **/
    public void load() {
        // Status code per tab: 全部 (all) 0, 已办理未反馈 (handled, no feedback yet) 1, 待确认 (awaiting
        // confirmation) 2. Each tab is handed to its fragment with its code.
        List<PagerTab> datasoure = new ArrayList<>();
        PagerTab pagerTab_1 = new PagerTab();
        pagerTab_1.setId(1l);
        pagerTab_1.setTitle("全部");
        pagerTab_1.setEvent(Arrays.asList(new String[]{"0"}));
        datasoure.add(pagerTab_1);
        PagerTab pagerTab_2 = new PagerTab();
        pagerTab_2.setId(2l);
        pagerTab_2.setTitle("已办理未反馈");
        pagerTab_2.setEvent(Arrays.asList(new String[]{"1"}));
        datasoure.add(pagerTab_2);
        PagerTab pagerTab_3 = new PagerTab();
        pagerTab_3.setId(3l);
        pagerTab_3.setTitle("待确认");
        pagerTab_3.setEvent(Arrays.asList(new String[]{"2"}));
        datasoure.add(pagerTab_3);

        fragmentList = new ArrayList<Fragment>();
        List<String> titleList = new ArrayList<String>();
        for(int i = 0; i<datasoure.size();i++){
            PagerTab pagerTab = datasoure.get(i);
            titleList.add(pagerTab.getTitle());
            // Even positions take Pager_1_Fragment and odd ones Pager_2_Fragment, both from this
            // screen's own fragment package, so the three tabs come out as 1, 2, 1.
            if(i % 2 == 0){
                Pager_1_Fragment pager_1_fragment = new Pager_1_Fragment(pagerTab);
                fragmentList.add(pager_1_fragment);
            }else{
                Pager_2_Fragment pager_2_fragment = new Pager_2_Fragment(pagerTab);
                fragmentList.add(pager_2_fragment);
            }
        }


        // A new adapter replaces the old one on each load. Titles and fragments are added in the
        // same loop, so their indexes line up.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);

        ViewPager viewPager = (ViewPager) findViewById(R.id.page);
        viewPager.setAdapter(fragmentAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
