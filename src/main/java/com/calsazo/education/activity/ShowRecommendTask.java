/*
 * Hides the content loading label and adds the recommend page to the learning-circle pager once.
 * The label is hidden on every run. The fragment is created, appended to the fragment list and
 * announced to the pager adapter only while the activity has none yet.
 */
package com.calsazo.education.activity;

import android.view.View;

import com.calsazo.education.fragment.LearnCircleRecommemndFragment;

import mobi.icef1timu511.souti.R;

final class ShowRecommendTask implements Runnable {
    final LearnCircleInitRunnable owner;

    ShowRecommendTask(LearnCircleInitRunnable owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // 隐藏界面加载条
        owner.activity.findViewById(R.id.tv_content_loading).setVisibility(View.GONE);

        if (owner.activity.recommendFragment == null) {
            owner.activity.recommendFragment = new LearnCircleRecommemndFragment();
            owner.activity.fragments.add(owner.activity.recommendFragment);
            owner.activity.pagerAdapter.notifyDataSetChanged();
        }
    }
}
