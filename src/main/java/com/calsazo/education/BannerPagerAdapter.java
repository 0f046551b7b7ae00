/*
 * Serves the banner's prebuilt views straight from the activity's pageViews list: each page object
 * is the view itself, added to the pager when needed and removed when the pager drops it.
 */
package com.calsazo.education;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Pages of the banner: the views initBanner built, one per banner image.
 */
final class BannerPagerAdapter extends PagerAdapter {
    final EnterActivity activity;

    BannerPagerAdapter(EnterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getCount() {
        // A null list, before the banner is built, counts as zero pages.
        return activity.pageViews == null ? 0 : activity.pageViews.size();
    }

    @Override
    public final boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {
        View page = activity.pageViews.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
