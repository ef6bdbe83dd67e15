/*
 * Shows a list split into four tabs by review status, on the community-manage layout it shares
 * with other screens. onCreate wires the back button and the right-hand "申请" (apply) button, then
 * calls load. load makes four PagerTab entries, pairs each with a fragment, and binds them to the
 * ViewPager and TabLayout. The same load runs again each time this activity starts another
 * activity for a result, so the pager and its fragments are rebuilt from scratch.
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
import com.unicom.xdxf.unicomsdk.hinge.Hinge;
import com.unicom.xdxf.unicomsdk.model.PagerTab;
import com.unicom.xdxf.unicomsdk.pagerconuildingunitsfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagerconuildingunitsfragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class CoBuildingUnitsActivity extends XuDuXianFengActivity {
    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;
    @FindView(id = R.id.title_str)
    protected TextView title_str;
    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;
    @FindView(id = R.id.textView30)
    protected TextView join;

    /**
     * Replaced on every load call; index i holds the fragment for tab i, in step with the title
     * list given to the adapter.
     */
    private List<Fragment> fragmentList;//显示数组
    private FragmentAdapter fragmentAdapter;//适配器

    /**
     * Runs the normal launch and then calls load at once, so the tabs and fragments are rebuilt as
     * soon as any activity is started for a result.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        load();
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
        title_str.setText(this.getResources().getText(R.string.coBuildingUnits_title));
        // Made visible here because the shared layout's right menu is hidden on other screens that
        // use it.
        rightMenu.setVisibility(View.VISIBLE);
        join.setText("申请");
        rightMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Hinge hinge = new Hinge(CoBuildingUnitsActivity.this);
                // Opens the screen registered under UNITS_JOIN with an empty parameter map,
                // passing 200 as the request code and the two flags as given.
                hinge.openActivity("UNITS_JOIN", new HashMap<>(),false, true,200);
            }
        });

        load();
    }


    /**
     * fragments
     * **/
    public void load(){
        // Each tab carries an id, a title and one status code in its event list: 全部 (all) uses an
        // empty string, 审核中 (under review) 0, 通过 (approved) 1 and 未通过 (rejected) 2.
        List<PagerTab> datasoure = new ArrayList<>();
        PagerTab pagerTab_1 = new PagerTab();
        pagerTab_1.setId(1l);
        pagerTab_1.setTitle("全部");
        pagerTab_1.setEvent(Arrays.asList(new String[]{""}));
        datasoure.add(pagerTab_1);
        PagerTab pagerTab_2 = new PagerTab();
        pagerTab_2.setId(2l);
        pagerTab_2.setTitle("审核中");
        pagerTab_2.setEvent(Arrays.asList(new String[]{"0"}));
        datasoure.add(pagerTab_2);
        PagerTab pagerTab_3 = new PagerTab();
        pagerTab_3.setId(3l);
        pagerTab_3.setTitle("通过");
        pagerTab_3.setEvent(Arrays.asList(new String[]{"1"}));
        datasoure.add(pagerTab_3);
        PagerTab pagerTab_4 = new PagerTab();
        pagerTab_4.setId(4l);
        pagerTab_4.setTitle("未通过");
        pagerTab_4.setEvent(Arrays.asList(new String[]{"2"}));
        datasoure.add(pagerTab_4);


        fragmentList = new ArrayList<Fragment>();
        List<String> titleList = new ArrayList<String>();
        for(int i = 0; i<datasoure.size();i++){
            PagerTab pagerTab = datasoure.get(i);
            titleList.add(pagerTab.getTitle());
            // Even positions get Pager_1_Fragment and odd ones Pager_2_Fragment, so the four tabs
            // come out as 1, 2, 1, 2: all and approved use the first type, and under review and
            // rejected use the second.
            if(i % 2 == 0){
                Pager_1_Fragment pager_1_fragment = new Pager_1_Fragment(pagerTab);
                fragmentList.add(pager_1_fragment);
            }else{
                Pager_2_Fragment pager_2_fragment = new Pager_2_Fragment(pagerTab);
                fragmentList.add(pager_2_fragment);
            }
        }


        // Each call makes a new adapter and swaps it into the pager. Titles and fragments are
        // added in the same loop, so their indexes line up.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);

        ViewPager viewPager = (ViewPager) findViewById(R.id.page);
        viewPager.setAdapter(fragmentAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(viewPager);
    }
}
