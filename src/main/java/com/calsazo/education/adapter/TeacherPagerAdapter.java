/*
 * Pager for the teacher detail screen whose pages are the entries of a caller-owned fragment list,
 * read directly in getItem and getCount.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.education.activity.TeacherDetailNewActivity;
import com.calsazo.education.widget.FrameFragment;

import java.util.ArrayList;

/**
 * 老师详情的各页; 页就是 fragments 里的 fragment (调用方填好后 notifyDataSetChanged).
 */
public final class TeacherPagerAdapter extends FragmentStatePagerAdapter {
    final TeacherDetailNewActivity activity;
    /**
     * Held by reference; the caller fills it and then calls notifyDataSetChanged for the new pages
     * to show.
     */
    private final ArrayList<FrameFragment> fragments;

    public TeacherPagerAdapter(FragmentManager fm, TeacherDetailNewActivity activity, ArrayList<FrameFragment> fragments) {
        super(fm);
        this.activity = activity;
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        // A state pager adapter may ask for a page again after destroying it, so the list must
        // still hold the same entry at that position.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
