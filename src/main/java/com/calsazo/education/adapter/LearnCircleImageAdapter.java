/*
 * Feeds a list with one image per row. Each row view is inflated once and its ImageView is cached
 * in a ChildImageHolder kept as the view's tag. Each image URL goes to the shared ImageLoader with
 * the application's circle display options. setImages swaps in a whole new list and asks the list
 * to redraw, and with no list set the count is zero.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.holder.ChildImageHolder;
import com.calsazo.education.model.TeacherImagesModel;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class LearnCircleImageAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater inflater = null;
    private ArrayList<TeacherImagesModel.TeacherImage> images;

    public LearnCircleImageAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final void setImages(ArrayList<TeacherImagesModel.TeacherImage> images) {
        // The caller's list is kept by reference, so later changes the caller makes to it show up
        // on the next redraw.
        this.images = images;
        notifyDataSetChanged();
    }

    public final int getCount() {
        if (images != null) {
            return images.size();
        }
        return 0;
    }

    public final Object getItem(int position) {
        if (images != null) {
            return images.get(position);
        }
        return null;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view already carries its holder in the tag, so only a fresh view needs
        // inflating and lookup.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.learn_circle_recommend_child, null);
            ChildImageHolder holder = new ChildImageHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.child);
            convertView.setTag(holder);
        }
        ChildImageHolder holder = (ChildImageHolder) convertView.getTag();
        // The list is read without a null check, so this relies on the count having been non-zero,
        // which needs images to be set.
        ImageLoader.getInstance().displayImage(images.get(position).imgUrl, holder.image,
                EDUApplication.circleOptions, null);
        return convertView;
    }

}
