/*
 * Shows grade names as a single-select list. setItems replaces the grades, addGrades appends to
 * them, and selectedPosition marks the one highlighted row, with -1 meaning none. getView restyles
 * every row, so the highlight follows selectedPosition on each redraw.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.model.GradeItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public final class GradeAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * -1 matches no position, so no row is highlighted until a selection is set.
     */
    private int selectedPosition = -1;
    private Context context;

    public GradeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        grades = new ArrayList<GradeItem>();
        this.context = context;
    }

    public final void setSelectedPosition(int selection) {
        selectedPosition = selection;
    }

    public final int getSelectedPosition() {
        return selectedPosition;
    }

    public ArrayList<GradeItem> grades;

    public final void addGrades(ArrayList<GradeItem> grades2) {
        // A null list is ignored, leaving the current grades and the display unchanged.
        if (null == grades2) {
            return;
        }

        grades.addAll(grades2);
        notifyDataSetChanged();
    }


    @Override
    public final int getCount() {
        return grades.size();
    }

    @Override
    public final Object getItem(int position) {
        return grades.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
    	GradeViewHolder viewHolder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.select_grade_science_item, null);
            viewHolder = new GradeViewHolder(this);
            viewHolder.nameText = (TextView) view.findViewById(R.id.wee_selected_item);
            viewHolder.layout=(RelativeLayout) view.findViewById(R.id.layout);
            view.setTag(viewHolder);
        } else {
           viewHolder = (GradeViewHolder) view.getTag();
        }
        viewHolder.nameText.setText(grades.get(position).name);
        // Both branches set the text color and background, so a recycled view that was highlighted
        // before gets its plain style back.
        if (selectedPosition == position) {
            viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.W1));
            viewHolder.layout.setBackgroundResource(R.drawable.radius_yellow_style);
        } else {
        	viewHolder.nameText.setTextColor(context.getResources().getColor(R.color.G2));
        	viewHolder.layout.setBackgroundResource(R.color.W1);
        }
        return view;
    }

    /** 换成这些年级 (addGrades 是追加) */
    public final void setItems(ArrayList<GradeItem> items) {
        // Clears first, so passing null leaves an empty list; addGrades already notifies when
        // items are given.
        grades.clear();
        addGrades(items);
        notifyDataSetChanged();
    }

    public final void setSelectedIndex(int index) {
        setSelectedPosition(index);
        notifyDataSetChanged();
    }
}
