/*
 * Shows a one-tab pager of courses or study records for the current month. onCreate reads the mode
 * from the intent, stamps the month and publishes both into the shared static fields. It then
 * configures the header menus and calls load, which builds the tab, its fragment and the adapter.
 * The statics are global, so a records screen opened on top overwrites them. onResume restores
 * this instance's values, so each screen's fragments read matching state.
 */
package com.unicom.xdxf.view.study;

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
import com.unicom.xdxf.unicomsdk.pagerstudyfragment.Pager_1_Fragment;
import com.unicom.xdxf.unicomsdk.pagerstudyfragment.Pager_2_Fragment;
import com.unicom.xdxf.unicomsdk.tag.FindView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * 微课大讲堂: the course list of the current month, or, opened again from its right menu with
 * "isUserLean" = "true", the user's own study records. LectureHallService reads the mode and the
 * months from the static fields below, so each screen writes its own values there when it opens
 * and whenever it comes back to the front.
 */
public class LectureHallActivity extends XuDuXianFengActivity {

    /** true: the user's study records (_2_WEKEDAJIANGTAN_USER); false: the course list. */
    public static boolean isUserLean = false;
    /** curMonth of the course list, "yyyy-MM". */
    public static String staticCurMonth = "";
    /** month of the study records, "yyyy-MM". */
    public static String zx_curMonth = "";

    @FindView(id = R.id.title_str)
    protected TextView title_str;

    @FindView(id = R.id.leftmenu)
    protected LinearLayout leftmenu;

    @FindView(id = R.id.rightmenu)
    protected LinearLayout rightMenu;

    @FindView(id = R.id.textView30)
    protected TextView rightMenuText;

    /**
     * These are per-instance copies of the mode and month. The statics mirror whichever instance
     * was created or resumed last.
     */
    private boolean userLean;
    private String month;
    private List<Fragment> fragmentList;
    private FragmentAdapter fragmentAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_manage);

        // Any extra other than the exact string "true", including a missing one, selects the
        // course list.
        userLean = "true".equals(getIntent().getStringExtra("isUserLean"));
        // The month is computed once per screen in the default locale and time zone. A screen left
        // open across a month boundary keeps the old month.
        month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The statics are published before load creates the fragments, so the service sees this
        // screen's mode and month from the first request.
        setStaticState();

        leftmenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (userLean) {
            title_str.setText("学习记录");
            rightMenu.setVisibility(View.INVISIBLE);
        } else {
            title_str.setText("微课大讲堂");
            rightMenu.setVisibility(View.VISIBLE);
            rightMenuText.setText("学习记录");
            rightMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens a second instance of this same class in records mode. Its onCreate
                    // overwrites the statics until this screen resumes.
                    Intent intent = new Intent(LectureHallActivity.this, LectureHallActivity.class);
                    intent.putExtra("isUserLean", "true");
                    startActivity(intent);
                }
            });
        }
        load();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from the records screen the statics still hold its mode.
        setStaticState();
    }

    private void setStaticState() {
        isUserLean = userLean;
        staticCurMonth = month;
        zx_curMonth = month;
    }

    public void load() {
        // The tab's event is the courseType of the course list; "" asks for every type.
        PagerTab pagerTab = new PagerTab();
        // A single tab with id 1 and one empty event is built, so only the first branch of the
        // loop below ever runs.
        pagerTab.setId(1l);
        pagerTab.setTitle(userLean ? "学习记录" : "全部课程");
        pagerTab.setEvent(Arrays.asList(""));
        List<PagerTab> pagerTabs = new ArrayList<>();
        pagerTabs.add(pagerTab);

        fragmentList = new ArrayList<>();
        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < pagerTabs.size(); i++) {
            PagerTab tab = pagerTabs.get(i);
            tabTitles.add(tab.getTitle());
            // Even positions get Pager_1_Fragment and odd ones Pager_2_Fragment. Both receive the
            // tab and this screen's month.
            if (i % 2 == 0) {
                fragmentList.add(new Pager_1_Fragment(tab, month));
            } else {
                fragmentList.add(new Pager_2_Fragment(tab, month));
            }
        }
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, tabTitles);

        ViewPager vp = findViewById(R.id.page);
        vp.setAdapter(fragmentAdapter);

        TabLayout tabLayout = findViewById(R.id.tab_layout);
        // setupWithViewPager fills the TabLayout from the adapter's page titles, so the tab shows
        // the title set above.
        tabLayout.setupWithViewPager(vp);
    }
}
