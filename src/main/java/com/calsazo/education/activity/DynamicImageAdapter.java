/*
 * Shows the images of a teacher dynamic in a list of reusable rows. Each row holds both a small
 * and a big image view, and the adapter's total item count decides which one is used. A single
 * image fills the big view, and two or more use the small view in every row. Each row's tap
 * listener carries that row's URL.
 */
package com.calsazo.education.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.util.BaseListAdapter;
import com.calsazo.education.util.StringUtils2;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

final class DynamicImageAdapter extends BaseListAdapter<String> {
    final DynamicTeacherDetailActivity activity;

    public DynamicImageAdapter(DynamicTeacherDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Wraps one URL in a one-element list and passes it to addItems.
     */
    final void addImageUrl(String imageUrl) {
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imageUrl);
        addItems(imageUrls);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_dynamic_image, null);
            holder = new ImageViewHolder(this);
            holder.smallImageView = (ImageView) convertView.findViewById(R.id.iv_dynamic_image);
            holder.bigImageView = (ImageView) convertView.findViewById(R.id.iv_dynamic_image_big);
            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        String imageUrl = (String) getItem(position);
        // The layout depends on getCount(), not on the position, so every row switches together
        // when the image count changes between 1 and more than 1.
        if (getCount() == 1) {
            holder.smallImageView.setVisibility(View.GONE);
            holder.bigImageView.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(imageUrl)) {
                // Clearing the big view first keeps a recycled row from showing the previous image
                // while the new one loads.
                holder.bigImageView.setImageResource(0);
                ImageLoader.getInstance().displayImage(imageUrl + "v5", holder.bigImageView, EDUApplication.circleOptions);
            }
        } else {
            holder.smallImageView.setVisibility(View.VISIBLE);
            holder.bigImageView.setVisibility(View.GONE);
            // An empty URL skips loading, so the small view keeps whatever it last showed.
            if (!StringUtils2.isEmpty(imageUrl)) {
                ImageLoader.getInstance().displayImage(imageUrl + "v1", holder.smallImageView, EDUApplication.circleOptions);
            }
        }

        convertView.setOnClickListener(new ImageClickListener(this, imageUrl));
        return convertView;
    }
}
