/*
 * Pager adapter whose pages are exactly the fragments in a list supplied by the caller; a position
 * maps directly to a list index.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.widget.FrameFragment;

import java.util.ArrayList;

/**
 * 同学详情的各页; 页就是 fragments 里的 fragment (调用方填好后 notifyDataSetChanged).
 */
public final class FriendPagerAdapter extends FragmentPagerAdapter {
    final FriendDetailNewActivity activity;
    private final ArrayList<FrameFragment> fragments;

    public FriendPagerAdapter(FragmentManager fm, FriendDetailNewActivity activity, ArrayList<FrameFragment> fragments) {
        super(fm);
        this.activity = activity;
        // The caller's list is kept by reference, so later changes to it show up through getCount
        // and getItem once notifyDataSetChanged is called.
        this.fragments = fragments;
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside 0 to size minus 1 throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public final int getCount() {
        return fragments.size();
    }
}
