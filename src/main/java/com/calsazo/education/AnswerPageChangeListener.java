package com.calsazo.education;

import android.support.v4.view.ViewPager;

import com.calsazo.education.fragment.AnswerFragment;

/**
 * Keeps the current answer page of the pager in step: the page left is paused and the new one
 * becomes currentFragment.
 */
final class AnswerPageChangeListener implements ViewPager.OnPageChangeListener {
    final QuestionDetailActivity activity;

    AnswerPageChangeListener(QuestionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        if (activity.currentFragment != null) {
            // The page being left is paused so two pages never play at once.
            activity.currentFragment.pauseMedia();
        }
        activity.currentIndex = position;
        // currentIndex and currentFragment always change together.
        activity.currentFragment = (AnswerFragment) activity.answerAdapter.getItem(position);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
        // The last scroll state is kept for other code in the activity to read.
        activity.pagerState = state;
    }
}
