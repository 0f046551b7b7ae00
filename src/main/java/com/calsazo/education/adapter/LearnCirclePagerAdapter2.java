/*
 * Pager adapter for the learn-circle screen whose pages are the caller's fragment list in order; a
 * position is a list index.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.education.activity.LearnCircleActivity;
import com.calsazo.education.widget.FrameFragment;

import java.util.ArrayList;

/**
 * 学习圈的各页 (推荐、动态...); 页就是 fragments 里的 fragment (调用方填好后 notifyDataSetChanged).
 */
public final class LearnCirclePagerAdapter2 extends FragmentPagerAdapter {
    final LearnCircleActivity activity;
    private final ArrayList<FrameFragment> fragments;

    public LearnCirclePagerAdapter2(FragmentManager fm, LearnCircleActivity activity, ArrayList<FrameFragment> fragments) {
        super(fm);
        this.activity = activity;
        // The list is stored by reference, so whatever the caller adds later is paged once
        // notifyDataSetChanged runs.
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        // Valid positions run from 0 to size minus 1; anything else throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
