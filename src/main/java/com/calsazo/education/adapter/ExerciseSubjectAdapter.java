/*
 * Fills a grid of images in which each list element is a drawable resource id boxed as an Integer.
 * getView sets that resource on the row's ImageView. The list is raw, so an element that is not an
 * Integer only fails when its cell is drawn.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class ExerciseSubjectAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context = null;
    private ArrayList items = null;

    public ExerciseSubjectAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Swaps the list reference without calling notifyDataSetChanged. The caller must notify the
     * adapter for the grid to redraw.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
    }

    @Override
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        SubjectImageViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.exercise_subject_item,
                    null);
            holder = new SubjectImageViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.gridview_imageview);
            convertView.setTag(holder);
        } else {
            holder = (SubjectImageViewHolder) convertView.getTag();
        }
        // Unboxes the element and shows it as a drawable id. A null element throws
        // NullPointerException, and a non-Integer element throws ClassCastException.
        holder.imageView.setImageResource(((Integer)this.items.get(position)).intValue());

        return convertView;
    }

}
