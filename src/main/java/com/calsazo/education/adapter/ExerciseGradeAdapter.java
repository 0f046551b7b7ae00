/*
 * Shows a list of grade strings, one TextView per row. Each row spans the parent's width, and its
 * height comes from ClickGuard.getItemHeight. The adapter keeps a reference to the constructor's
 * list, so later changes to it appear once the caller notifies the adapter.
 */
package com.calsazo.education.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class ExerciseGradeAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    private Context context = null;
    private ArrayList<String> items = null;
    public ExerciseGradeAdapter(Context context,
                                ArrayList<String> items) {
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }
    @Override
    public final int getCount() {
        // A null list reads as empty. getItem and getView still need a non-null list for any
        // position they are asked about.
        return items != null ? items.size() : 0;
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
        // Rows are inflated once and then recycled, with the TextView cached in a holder on the
        // view's tag.
        GradeViewHolder2 holder;
        if( convertView == null ){
            convertView = inflater.inflate(R.layout.exercise_grade_item, null);
            holder = new GradeViewHolder2(this);
            holder.itemText = (TextView) convertView.findViewById(R.id.exercise_item);
            convertView.setTag(holder);
            // The height is set only when a row is first inflated, and recycled rows keep it. The
            // context must be an Activity, or this cast throws ClassCastException.
            convertView.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, com.calsazo.education.util.ClickGuard.getItemHeight((Activity) context)));
        }else {
            holder = (GradeViewHolder2) convertView.getTag();
        }
            // The element is cast to String, so the list must hold strings only.
            holder.itemText.setText((String) this.items.get(position));
        
        return convertView;
    }

}
