/*
 * Pager backed by the caller's fragment list: getItem and getCount read the list directly on each
 * call, so pages are added by changing the list and notifying.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 两个 tab 的页面; 页就是 fragments 里的 fragment, 加页后调用方 notifyDataSetChanged.
 */
public final class TabFragmentAdapter2 extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied; the caller owns it and may add to it later.
     */
    private final ArrayList<Fragment> fragments;

    public TabFragmentAdapter2(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        // The position must be inside the list, or get throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
