/*
 * Shows a single-tab pager of pending community requests, with a title bar whose left button
 * closes the screen and whose right button is hidden. onCreate sets up the title bar and then
 * calls load. load builds the tab list, turns each tab into a page fragment, and binds a ViewPager
 * and TabLayout to those fragments. load runs again whenever a started screen returns a result.
 */
package com.unicom.xdxf.view.jiesujiban;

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
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.tag.FindView;
import com.unicom.xdxf.unicomsdk.tobeacceptedforcommunityfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.tobeacceptedforcommunityfragment.Pager_2_Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//待受理
public class ToBeAcceptedForCommunityActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    private List<Fragment> fragmentList;

    private FragmentAdapter fragmentAdapter;


    /**
     * Any returned result, whatever its codes, rebuilds the pager with a new fragment list and
     * adapter through load.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        load();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);

        title_str.setText(getResources().getText(R.string.toBeAccepted_community_title));
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToBeAcceptedForCommunityActivity.this.finish();
            }
        });
        // INVISIBLE rather than GONE keeps the right menu's space in the title bar layout.
        rightMenu.setVisibility(View.INVISIBLE);
        // load must follow setContentView, because it looks up the pager and tab views by id.
        load();
    }

    public void load(){
        List<PagerTab> pagerTabList = new ArrayList<>();
        PagerTab pagerTab = new PagerTab();
        pagerTab.setId(1l);
        pagerTab.setTitle("全部待受理诉求");
        // The tab carries one event entry, an empty string, rather than an empty list.
        pagerTab.setEvent(Arrays.asList(""));
        pagerTabList.add(pagerTab);

        fragmentList = new ArrayList<>();
        List<String> titleList = new ArrayList<>();
        for(int index = 0;index<pagerTabList.size();index++){
            PagerTab pagerTabChild = pagerTabList.get(index);
            titleList.add(pagerTabChild.getTitle());
            // Even indexes get Pager_1_Fragment and odd ones get Pager_2_Fragment; with the single
            // tab above, index 0 yields one Pager_1_Fragment.
            if(index%2==0) {
                fragmentList.add(new Pager_1_Fragment(pagerTabChild));
            }else{
                fragmentList.add(new Pager_2_Fragment(pagerTabChild));
            }
        }
        fragmentAdapter=new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        ViewPager page = (ViewPager) findViewById(R.id.page);
        page.setAdapter(fragmentAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        // The tab strip is built from the adapter's pages and kept in step with swipes in both
        // directions.
        tabLayout.setupWithViewPager(page);
    }
}
