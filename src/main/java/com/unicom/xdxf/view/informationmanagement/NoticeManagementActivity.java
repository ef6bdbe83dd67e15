/*
 * Shows notices and announcements in three swipeable tabs, with a button for adding new ones. load
 * describes the tabs as PagerTab values (title, service name and event filter) and creates one
 * fragment per tab. It attaches them to the ViewPager and TabLayout through FragmentAdapter.
 * onCreate calls load once and onActivityResult calls it again, so returning from the add screen
 * rebuilds every page.
 */
package com.unicom.xdxf.view.informationmanagement;

import android.content.Intent;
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
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.pagernoticefragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagernoticefragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class NoticeManagementActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;
    @FindView(id = R.id.textView30)
    protected TextView right_menu_text;

    @FindView(id = R.id.title_str)
    protected TextView title_str;
    /**
     * Rebuilt on every load, in the same order as the title list passed to the adapter.
     */
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any returning result, so the tabs and their fragments are recreated from
        // scratch.
        load();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.activity_community_manage);
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title_str.setText(getResources().getText(R.string.notice_management_title));
        rightMenu.setVisibility(View.VISIBLE);
        right_menu_text.setText("新增");
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty parameter map is passed, so the add screen gets no token or other
                // values from here.
                new Hinge(NoticeManagementActivity.this).openActivity("NOTICE_ADD_MANAGEMENT",new HashMap<String,String>(),false,true,200);
            }
        });
        load();
    }

    public void load() {
        List<PagerTab> tabs = new ArrayList<>();
        PagerTab p= new PagerTab();
        p.setId(1L);
        p.setTitle("所有");
        p.setServiceName("support");
        // The "all" tab's event list holds one empty string, while the other two tabs each carry a
        // single type name as their filter.
        p.setEvent(Arrays.asList(""));
        tabs.add(p);
        PagerTab p2= new PagerTab();
        p2.setId(1L);
        p2.setTitle("通知");
        p2.setServiceName("support");
        p2.setEvent(Arrays.asList("notice"));
        tabs.add(p2);
        PagerTab p3= new PagerTab();
        p3.setId(2L);
        p3.setTitle("公告");
        p3.setServiceName("support");
        p3.setEvent(Arrays.asList("annouce"));
        tabs.add(p3);

        fragmentList = new ArrayList<>();
        List<String> mPageTitleList = new ArrayList<>();
        for(int i = 0;i < tabs.size();i++){
            PagerTab tab = tabs.get(i);
            mPageTitleList.add(tab.getTitle());
            // Even indexes get Pager_1_Fragment and odd ones Pager_2_Fragment, so with three tabs
            // indexes 0 and 2 use the first type and index 1 the second.
            if(i%2 == 0){
                fragmentList.add(new Pager_1_Fragment(tab));
            }else{
                fragmentList.add(new Pager_2_Fragment(tab));
            }

        }
        // The fragment and title lists are built in the same loop, so each title lines up with its
        // page; setupWithViewPager then builds the tab bar from the pager's adapter.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,mPageTitleList);
        // The pager and tab bar are looked up directly with findViewById rather than through
        // FindView fields.
        ViewPager pager = (ViewPager) findViewById(R.id.page);
        pager.setAdapter(fragmentAdapter);
        TabLayout tabLayout = (TabLayout)findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(pager);
    }

}
