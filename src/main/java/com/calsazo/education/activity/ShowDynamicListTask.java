/*
 * Adds the type-1 dynamic page to the learning-circle pager the first time it runs. Repeat runs
 * find the fragment already set and change nothing. The fragment list grows by one, and the pager
 * adapter is then told to refresh its pages.
 */
package com.calsazo.education.activity;

import com.calsazo.education.fragment.LearnCircleDynamicFragment;

final class ShowDynamicListTask implements Runnable {
    final LearnCircleInitRunnable owner;

    ShowDynamicListTask(LearnCircleInitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.activity.dynamicFragment == null) {
            owner.activity.dynamicFragment = new LearnCircleDynamicFragment();
            owner.activity.dynamicFragment.setType(1);
            owner.activity.fragments.add(owner.activity.dynamicFragment);
            owner.activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
