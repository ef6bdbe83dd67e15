/*
 * Shows the user's complaints in four swipeable tabs. onCreate sets up the back button and title,
 * hides the right menu and calls load. load builds a PagerTab for each tab with an id, title and
 * one-element event list. It creates a fragment per tab, alternating between two fragment classes,
 * hands fragments and titles to FragmentAdapter, and binds a TabLayout to the ViewPager.
 */
package com.unicom.xdxf.view.jiesujiban;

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
import com.unicom.xdxf.unicomsdk.comlaintfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.comlaintfragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @基本属性：我的投诉列表
 */
public class ComlaintMyActivity extends XuDuXianFengActivity {

    /**
     * 返回键
     */
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    /**
     * 标题
     */
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    /**
     * 菜单
     */
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    //fragment列表
    private List<Fragment> fragmentList;
    //适配器
    private FragmentAdapter fragmentAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.my_comlaint_title));
        // INVISIBLE hides the right menu but keeps its space, so the title stays in place.
        rightMenu.setVisibility(View.INVISIBLE);
        load();
    }

    /**
     * The event lists are "" for the all tab and "0", "1" and "2" for the others. Each PagerTab is
     * passed to its fragment's constructor, where these values are used.
     */
    public void load(){
        List<PagerTab> qTabs = new ArrayList<>();
        PagerTab pagerTab1 = new PagerTab();
        pagerTab1.setId(1L);
        pagerTab1.setTitle("全部");
        pagerTab1.setEvent(Arrays.asList(""));
        qTabs.add(pagerTab1);

        PagerTab pagerTab2 = new PagerTab();
        pagerTab2.setId(2L);
        pagerTab2.setTitle("草稿");
        pagerTab2.setEvent(Arrays.asList("0"));
        qTabs.add(pagerTab2);

        PagerTab pagerTab3 = new PagerTab();
        pagerTab3.setId(3L);
        pagerTab3.setTitle("未完结");
        pagerTab3.setEvent(Arrays.asList("1"));
        qTabs.add(pagerTab3);

        PagerTab pagerTab4 = new PagerTab();
        pagerTab4.setId(4L);
        pagerTab4.setTitle("已完结");
        pagerTab4.setEvent(Arrays.asList("2"));
        qTabs.add(pagerTab4);

        fragmentList = new ArrayList<>();
        //存放标题
        List<String> list = new ArrayList<>();

        for (int i = 0; i < qTabs.size() ; i++) {
            PagerTab pagerTab = qTabs.get(i);
            //页签
            list.add(pagerTab.getTitle());
            //每个页签的fragment
            if ((i % 2) == 0){
                Pager_1_Fragment pager_1 = new Pager_1_Fragment(pagerTab);
                fragmentList.add(pager_1);
            }else{
                Pager_2_Fragment pager_2 = new Pager_2_Fragment(pagerTab);
                fragmentList.add(pager_2);
            }
        }
        //往适配器类传递fragment列表、文字列表
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, list);
        //绑定适配器
        ViewPager viewPager = (ViewPager)findViewById(R.id.page);
        viewPager.setAdapter(fragmentAdapter);

        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        // setupWithViewPager builds the tabs from the adapter's pages and keeps the selected tab
        // in step with swiping.
        tabLayout.setupWithViewPager(viewPager);
    }
}
