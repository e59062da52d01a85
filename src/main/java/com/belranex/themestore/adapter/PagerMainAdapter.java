/*
 * Backs a ViewPager with a fixed list of fragments, page i being element i of the list.
 */
package com.belranex.themestore.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of the main screen, one fragment each.
 */
public class PagerMainAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments;

    public PagerMainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // The pager asks for a page only when it holds no fragment for it yet, so the list must
        // hold every page in order.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mFragments == null ? 0 : mFragments.size();
    }
}
