/*
 * Page-change listener that acts only when a page becomes selected, passing that page's index to
 * updateLines. Scroll progress and scroll-state changes are ignored, so the tab line moves once a
 * page is chosen, not while dragging.
 */
package com.calsazo.education.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the tab underline to the page swiped to.
 */
final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final TabPageViewFour view;

    PagerChangeListener(TabPageViewFour view) {
        this.view = view;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        view.updateLines(position);
    }
}
