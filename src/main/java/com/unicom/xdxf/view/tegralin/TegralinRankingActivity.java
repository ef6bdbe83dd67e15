/*
 * Builds a three-page ranking pager whose pages differ only in their fragment class and the single
 * event string each carries. onCreate sets the header and hides the right menu. It then creates
 * one PagerTab per title in order and pairs each with its fragment. Finally it attaches the
 * adapter and links the TabLayout to the pager.
 */
package com.unicom.xdxf.view.tegralin;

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
import com.unicom.xdxf.unicomsdk.pagertegralinfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagertegralinfragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.pagertegralinfragment.Pager_3_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 积分排行: one tab per ranking; each tab's event is the lx that IntegralService reads
 * ("0" 个人积分, "1" 支部积分, "2" 支部人员积分).
 */
public class TegralinRankingActivity extends XuDuXianFengActivity {

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);

        title_str.setText("积分排行");
        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rightMenu.setVisibility(View.INVISIBLE);

        // Order matters here: a title's index becomes its event string, so reordering the titles
        // changes which ranking each tab requests.
        List<String> tabTitles = Arrays.asList("个人积分", "支部积分", "支部人员积分");
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < tabTitles.size(); i++) {
            PagerTab pagerTab = new PagerTab();
            // The expression i + "" turns the index into "0", "1" or "2".
            pagerTab.setEvent(Arrays.asList(i + ""));
            // Index 0 gets Pager_1_Fragment, index 1 gets Pager_2_Fragment and every later index
            // gets Pager_3_Fragment, so a fourth title would also get Pager_3_Fragment.
            fragmentList.add(i == 0 ? new Pager_1_Fragment(pagerTab) : i == 1 ? new Pager_2_Fragment(pagerTab) : new Pager_3_Fragment(pagerTab));
        }

        ViewPager vp = findViewById(R.id.page);
        // The adapter receives tabTitles and fragmentList in the same index order, which keeps
        // each label on its own page.
        vp.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles));
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.setupWithViewPager(vp);
    }
}
