/*
 * Feeds the image pager: each page is an ImageDetailFragment built for the URL at that position.
 * The state-keeping pager adapter lets off-screen pages be dropped and rebuilt as the user swipes.
 */
package com.calsazo.education.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.calsazo.education.fragment.ImageDetailFragment;

/**
 * One zoomable image page per URL. A missing URL array gives no pages.
 */
final class ImagePagerAdapter extends FragmentStatePagerAdapter {
    final ImagePagerActivity activity;
    final String[] imageUrls;

    ImagePagerAdapter(ImagePagerActivity activity, FragmentManager fm, String[] imageUrls) {
        super(fm);
        this.activity = activity;
        this.imageUrls = imageUrls;
    }

    @Override
    public final int getCount() {
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public final Fragment getItem(int position) {
        // The pager asks only for positions below getCount, so a null array never reaches this
        // index.
        return ImageDetailFragment.newInstance(imageUrls[position]);
    }
}
