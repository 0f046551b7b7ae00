/*
 * Supplies one image cell per recommended child item. Each cell loads the item's url through the
 * shared ImageLoader with the circle display options. setItems holds the items by reference, and a
 * null list counts as empty for both getCount and getItem.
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
import com.calsazo.education.model.SpecialChildItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class RecommendChildAdapter extends BaseAdapter {

    private ArrayList<SpecialChildItem> items;

    private Context context;

    private LayoutInflater inflater;

    public RecommendChildAdapter(Context context) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Does not notify observers, so callers must refresh the view after setting new items.
     */
    public final void setItems(ArrayList<SpecialChildItem> items) {
        this.items = items;
    }

    @Override
    public final int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // New rows cache their single ImageView in a ChildImageHolder; recycled rows reuse it and
        // only the image URL changes.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.learn_circle_recommend_child, null);
            ChildImageHolder holder = new ChildImageHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.child);
            convertView.setTag(holder);
        }
        ChildImageHolder holder = (ChildImageHolder) convertView.getTag();

        // While items is null, getCount returns 0, so this guard only leaves a stray row blank
        // instead of throwing.
        if (items != null) {
            ImageLoader.getInstance().displayImage(items.get(position).url, holder.image, EDUApplication.circleOptions, null);
        }

        return convertView;
    }

}
