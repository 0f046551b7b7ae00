package com.calsazo.education.widget;

import android.support.v4.view.ViewPager;

/**
 * Styles the tab of the page swiped to; page 0 is the left tab.
 */
final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
    final TabPageView view;

    TabPageChangeListener(TabPageView view) {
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
        // Any page other than 0 gets the right-tab style, so only two tabs are told apart.
        view.switchTab(position == 0);
    }
}
