/*
 * Creates a new friend-detail fragment and swaps it into the friend-detail container. There is no
 * existence check, so each run replaces the current fragment with a fresh one.
 * commitAllowingStateLoss lets the commit go through even after the activity has saved its state.
 */
package com.calsazo.education.activity;

import com.calsazo.education.fragment.FriendDetailNewFragment;

import mobi.icef1timu511.souti.R;

final class ShowFriendDetailTask implements Runnable {
    final FriendDetailInitRunnable owner;

    ShowFriendDetailTask(FriendDetailInitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.friendDetailFragment = new FriendDetailNewFragment();
        owner.activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.friend_detail_activity, owner.activity.friendDetailFragment).commitAllowingStateLoss();
    }
}
