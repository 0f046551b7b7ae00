/*
 * Supplies a list with a fixed six rows and no backing data: getItem gives null and getItemId
 * gives 0 for every position. getView inflates excellent_coursesware_item only when no view is
 * offered for reuse, and stores its poster, description, grade, rating, purchase-count and money
 * views in a CoursewareViewHolder kept as the view's tag. A recycled view is returned unchanged,
 * and no view is filled with text or images here.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * 精选课件列表适配器
 */
public final class CoursewareListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;

    public CoursewareListAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The row count is constant and does not depend on any list or data source.
        return 6;
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        CoursewareViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.excellent_coursesware_item, null);
            holder = new CoursewareViewHolder(this);
            convertView.setTag(holder);
            holder.poster = (ImageView) convertView.findViewById(R.id.courseware_poster);
            holder.description = (TextView) convertView.findViewById(R.id.courseware_description);
            holder.suitableGrade = (TextView) convertView.findViewById(R.id.suitable_grade);
            holder.score = (RatingBar) convertView.findViewById(R.id.courseware_score);
            holder.buyAmount = (TextView) convertView.findViewById(R.id.buy_amount);
            holder.moneyAmount = (TextView) convertView.findViewById(R.id.money_amount);
        }
        return convertView;
    }
}
