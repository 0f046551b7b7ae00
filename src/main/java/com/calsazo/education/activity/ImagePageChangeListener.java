/*
 * Updates the image pager's position label whenever a page is selected. The other scroll callbacks
 * are deliberately empty.
 */
package com.calsazo.education.activity;

import android.support.v4.view.ViewPager;

import mobi.icef1timu511.souti.R;

final class ImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ImagePagerActivity activity;

    ImagePageChangeListener(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Pages are zero-based but the label is one-based. Selecting position 0 of a 5-page
        // adapter passes 1 and 5 to the viewpager_indicator format string.
        String indicatorText = activity.getString(R.string.viewpager_indicator, Integer.valueOf(position + 1), activity.pager.getAdapter().getCount());
        activity.indicator.setText(indicatorText);
    }
}
