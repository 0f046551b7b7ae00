/*
 * Adds the type-2 dynamic page to the learning-circle pager the first time it runs. The null check
 * makes repeat runs do nothing, so the fragment is added to the fragment list at most once.
 * Notifying the pager adapter makes the new page visible.
 */
package com.calsazo.education.activity;

import com.calsazo.education.fragment.LearnCircleDynamicFragment;

final class ShowDynamicFragmentTask implements Runnable {
    final LearnCircleInitRunnable owner;

    ShowDynamicFragmentTask(LearnCircleInitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.activity.secondDynamicFragment == null) {
            owner.activity.secondDynamicFragment = new LearnCircleDynamicFragment();
            owner.activity.secondDynamicFragment.setType(2);
            owner.activity.fragments.add(owner.activity.secondDynamicFragment);
            owner.activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
