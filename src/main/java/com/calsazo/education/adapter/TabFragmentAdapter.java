/*
 * Fixed three-page pager: each page is a new CircleFragment set to mode 0, whose feed type is the
 * page position plus one.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.education.CircleFragment;

/**
 * 学习圈的三页: 热门、新鲜、小黄星 (CircleFragment 的 feedType 1、2、3, mode 0)
 */
public final class TabFragmentAdapter extends FragmentPagerAdapter {
    final FragmentActivity activity;

    public TabFragmentAdapter(FragmentManager fm, FragmentActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        CircleFragment fragment = new CircleFragment();
        // The offset is one, so positions 0, 1 and 2 give feed types 1, 2 and 3; both setters run
        // before the fragment is returned.
        fragment.setFeedType(position + 1);
        fragment.setMode(0);
        return fragment;
    }

    @Override
    public final int getCount() {
        // This count must match the feed types above; a fourth page would get feed type 4.
        return 3;
    }
}
