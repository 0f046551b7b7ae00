/*
 * Four-page pager for the friend screen: positions 0 and 3 get their own fragment types, and
 * positions 1 and 2 get a FindFriendFragment with mode equal to position minus one.
 */
package com.calsazo.education.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.education.FindFriendActivity;
import com.calsazo.education.fragment.ContactsFragment;
import com.calsazo.education.fragment.FindFriendFragment;
import com.calsazo.education.fragment.MyFriendListFragment;

/**
 * 我的好友的页: 好友 (MyFriendListFragment)、谁想加你 (FindFriendFragment mode 0)、谁加人气 (mode 1)、
 * 通讯录 (ContactsFragment).
 */
public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    final FindFriendActivity activity;

    public TabPagerAdapter(FragmentManager fm, FindFriendActivity activity) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final Fragment getItem(int position) {
        if (position == 0) {
            return new MyFriendListFragment();
        }
        if (position == 3) {
            return new ContactsFragment();
        }
        // Only positions 1 and 2 get here, so the mode is 0 or 1.
        FindFriendFragment fragment = new FindFriendFragment();
        fragment.setMode(position - 1);
        return fragment;
    }

    @Override
    public final int getCount() {
        // Must stay 4 to match the branches above; a position above 3 would give
        // FindFriendFragment mode 3 or more.
        return 4;
    }
}
