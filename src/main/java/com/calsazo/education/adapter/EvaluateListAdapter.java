/*
 * Shows one row per EvaluateListItem in the list given to the constructor. getCount reads that
 * list's size on every call, so changes made to the same list appear once the list view refreshes.
 * getView inflates evaluate_list_item only for a fresh row and caches its views in an
 * EvaluateViewHolder tag. It then takes the holder from the tag in every case and writes the
 * item's content, login name and creation time.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calsazo.education.model.EvaluateListItem;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 评价列表适配器
 */
public final class EvaluateListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<EvaluateListItem> evaluateItems;

    public EvaluateListAdapter(Context context, ArrayList<EvaluateListItem> evaluateItems) {
        this.context = context;
        this.evaluateItems = evaluateItems;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // A null list from the constructor makes this throw, and an empty list gives no rows.
        return evaluateItems.size();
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
        EvaluateViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.evaluate_list_item, null);
            holder = new EvaluateViewHolder(this);
            convertView.setTag(holder);
            holder.score = (RatingBar) convertView.findViewById(R.id.evaluate_score);
            holder.content = (TextView) convertView.findViewById(R.id.evaluate_content);
            holder.person = (TextView) convertView.findViewById(R.id.evaluate_person);
            holder.time = (TextView) convertView.findViewById(R.id.evaluate_time);
        }
        // The holder is read from the tag for new and recycled rows alike, so the three text
        // fields below always replace what a reused row last showed.
        holder = (EvaluateViewHolder) convertView.getTag();
        EvaluateListItem item = evaluateItems.get(position);
        String c = item.content;
        String p = item.user_loginname;
        String t = item.create_time;
        holder.content.setText(c);
        holder.person.setText(p);
        holder.time.setText(t);
        return convertView;
    }
}
