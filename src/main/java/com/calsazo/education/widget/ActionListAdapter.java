/*
 * Fills the rows of an ActionPopup list, one per title, each with an optional icon and with badge
 * or red-dot markers read from the owning popup's badgeCounts and dotFlags maps. The popup builds
 * this adapter and hands it its titles and icons lists. The popup also sets the adapter as the
 * list's click listener, and the adapter forwards those clicks to the popup's itemClickListener.
 * Row views are reused through a view holder stored in each row's tag.
 */
package com.calsazo.education.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:ActionListAdapter
 * Package com.calsazo.education.widget
 */
public final class ActionListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    /**
     * getView reads this popup's context, style, badgeCounts and dotFlags on every bind, so
     * changes made there appear after the next notifyDataSetChanged.
     */
    final ActionPopup popup;
    private ArrayList<String> titles = new ArrayList<String>();
    private ArrayList<Integer> icons = new ArrayList<Integer>();

    /**
     * The lists are held by reference, so the caller's later changes to them show up on the next
     * redraw.
     */
    ActionListAdapter(ActionPopup popup, ArrayList titles, ArrayList icons) {
        this.popup = popup;
        this.titles = titles;
        this.icons = icons;
    }

    /**
     * Only swaps the list; callers must then call notifyDataSetChanged, as ActionPopup.refresh
     * does.
     */
    public final void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    @Override
    public final int getCount() {
        // The row count follows titles alone; icons may be shorter than titles.
        return titles.size();
    }

    @Override
    public final Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View contentView, ViewGroup parent) {
        ActionViewHolder viewHolder;
        int[] textColor = {Color.GRAY, Color.BLACK};
        // The first bind inflates a row and caches its four views in the holder, so recycled rows
        // skip the findViewById lookups.
        if (contentView == null) {
            viewHolder = new ActionViewHolder(popup);
            contentView = ((Activity) popup.context).getLayoutInflater().inflate(R.layout.result_popup, null);
            viewHolder.labelView = ((TextView) contentView.findViewById(R.id.action_tv));
            viewHolder.iconView = ((ImageView) contentView.findViewById(R.id.action_iv));
            viewHolder.badgeView = ((TextView) contentView.findViewById(R.id.tip_red_number));
            viewHolder.redDotView = ((ImageView) contentView.findViewById(R.id.tip_red_dot));
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ActionViewHolder) contentView.getTag();
        }

        viewHolder.labelView.setText(this.titles.get(position));
        // Icons are matched by index, and rows past the end of icons hide the icon: with 3 titles
        // and 2 icons, row 2 has none. A null entry keeps the icon visible without setting a new
        // background.
        if (this.icons.size() >= position + 1) {
            viewHolder.iconView.setVisibility(View.VISIBLE);
            if (this.icons.get(position) != null) {
                viewHolder.iconView.setBackgroundResource(this.icons.get(position));
            }
        } else {
            viewHolder.iconView.setVisibility(View.GONE);
        }
        // Both markers are reset to GONE before the checks, so a recycled row never keeps another
        // position's marker. The badge shows only for a positive count, so a count of 0 hides it.
        viewHolder.badgeView.setVisibility(View.GONE);
        if ((this.popup.badgeCounts != null)
                && (this.popup.badgeCounts.containsKey(Integer.valueOf(position)))) {
            int tips = this.popup.badgeCounts.get(Integer.valueOf(position));
            if (tips > 0) {
                viewHolder.badgeView.setVisibility(View.VISIBLE);
                viewHolder.badgeView.setText(String.valueOf(tips));
            }
        }
        viewHolder.redDotView.setVisibility(View.GONE);
        // The dot appears only when the position's flag is present and true.
        if ((this.popup.dotFlags != null)
                && (this.popup.dotFlags.containsKey(Integer.valueOf(position)))
                && (this.popup.dotFlags.get(Integer.valueOf(position)).booleanValue()))
            viewHolder.redDotView.setVisibility(View.VISIBLE);
        // In style 1 the first row gets a distinct text color.
        if ((this.popup.style == 1) && (position == 0))
            viewHolder.labelView.setTextColor(this.popup.context.getResources().getColor(R.color.R1));
        return contentView;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks are dropped while the popup has no listener.
        if (this.popup.itemClickListener != null)
            this.popup.itemClickListener.onItemClick(parent, view, position, id);
    }
}
