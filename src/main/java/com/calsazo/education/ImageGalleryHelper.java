/*
 * Builds the views for an image gallery with page dots. createPage makes one full-size page per
 * image URL and loads the image asynchronously. initDots must be called with the dot count before
 * createDot fills that array one position at a time. The first dot starts as selected and the
 * others as unselected.
 */
package com.calsazo.education;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;

import mobi.icef1timu511.souti.R;

public final class ImageGalleryHelper {
    Activity activity = null;
    private ImageView[] mDots = null;
    private ImageView dotView = null;
    /**
     * Set through setCurrentIndex; nothing in this class reads it.
     */
    int currentIndex = 0;
    private String[] mImageUrls;
    String[] captions;

    public ImageGalleryHelper(Activity activity, String[] imageUrls, String[] captions) {
        this.activity = activity;
        this.mImageUrls = imageUrls;
        this.captions = captions;
    }

    /**
     * The index must lie within the image URL array. The image is loaded with the application's
     * banner options and a load listener that receives the image view.
     */
    public final View createPage(int i) {
        LinearLayout galleryItemView = new LinearLayout(this.activity);
        // -1 is MATCH_PARENT, so the image fills the page in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1, 1.0f);
        ImageView imageView = new ImageView(this.activity);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setOnClickListener(new GalleryImageClickListener(this));
        galleryItemView.addView(imageView, params);
        ImageLoader.getInstance().displayImage(this.mImageUrls[i], imageView, EDUApplication.bannerOptions, new GalleryImageLoadListener(this, imageView));
        return galleryItemView;
    }

    public final View wrapDot(View view) {
        LinearLayout galleryItem = new LinearLayout(this.activity);
        // Gives a 20 by 20 pixel dot, with 10 pixels of padding on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20, 1.0f);
        galleryItem.setPadding(10, 0, 10, 0);
        galleryItem.addView(view, params);
        return galleryItem;
    }

    public final void initDots(int i) {
        this.mDots = new ImageView[i];
    }

    /**
     * Requires a prior initDots call with a count above position, or the array store throws.
     */
    public final ImageView createDot(int position) {
        this.dotView = new ImageView(this.activity);
        this.dotView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
        this.dotView.setScaleType(ImageView.ScaleType.FIT_XY);
        this.mDots[position] = this.dotView;
        if (position == 0) {
            this.mDots[position].setBackgroundResource(R.drawable.dot_selected);
        } else {
            this.mDots[position].setBackgroundResource(R.drawable.dot_none);
        }
        return this.mDots[position];
    }

    public final void setCurrentIndex(int i) {
        this.currentIndex = i;
    }
}
