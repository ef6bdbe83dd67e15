/*
 * Feeds a ViewPager from two parallel lists: the page count and the pages come from fragments, and
 * the tab labels come from titles at the same index. It is constructed with
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page reaches the resumed state.
 */
package com.unicom.xdxf.unicomsdk.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager pages from a fixed fragment list; titles[i] labels fragments[i] (read by
 * TabLayout.setupWithViewPager). Each page's id is its own fragment's, so pagers that share a view
 * id and a fragment manager (the group rows of one tab) don't take each other's pages.
 */
public class FragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles must be at least as long as fragments, or this throws IndexOutOfBoundsException
        // for the extra positions.
        return titles.get(position);
    }
}
