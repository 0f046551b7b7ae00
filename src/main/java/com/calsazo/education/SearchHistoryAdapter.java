/*
 * Lists search history strings for the teacher search screen, recycling row views through a view
 * holder stored in each row's tag. Each row's text gets a click listener carrying its position.
 * Only the last row shows the gap and the clear button, whose listener is bound to this adapter.
 */
package com.calsazo.education;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public final class SearchHistoryAdapter extends BaseAdapter {
    final SearchTeacherActivity activity;
    private Context context;
    /**
     * Backing array; getCount, getItem and getView all read it directly.
     */
    String[] items;

    public SearchHistoryAdapter(SearchTeacherActivity searchTeacherActivity, Context context, String[] srr) {
        this.activity = searchTeacherActivity;
        this.context = context;
        this.items = srr;
    }

    /**
     * Replaces the items with an empty array. It does not call notifyDataSetChanged, so the list
     * redraws only after that is called.
     */
    public final void clearItems() {
        this.items = new String[0];
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.length;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items[position];
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        HistoryViewHolder holder;
        View inflate;
        // A new row is inflated and its child views are looked up once; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            holder = new HistoryViewHolder(this.activity);
            inflate = LayoutInflater.from(this.context).inflate(R.layout.search_item, (ViewGroup) null);
            holder.historyText = (TextView) inflate.findViewById(R.id.tv_search_history);
            holder.gapView = inflate.findViewById(R.id.gap_search_history);
            holder.clearButton = (Button) inflate.findViewById(R.id.btn_search_his_clear);
            inflate.setTag(holder);
        } else {
            holder = (HistoryViewHolder) convertView.getTag();
            inflate = convertView;
        }
        holder.historyText.setText(this.items[position]);
        // A fresh listener is set each time, because a recycled row may have shown another
        // position.
        holder.historyText.setOnClickListener(new SearchHistoryItemClickListener(this, position));
        // only the last row shows the clear-history button
        if (position == this.items.length - 1) {
            holder.gapView.setVisibility(0);
            holder.clearButton.setVisibility(0);
        } else {
            holder.gapView.setVisibility(8);
            holder.clearButton.setVisibility(8);
        }
        holder.clearButton.setOnClickListener(new ClearHistoryClickListener(this));
        return inflate;
    }
}
