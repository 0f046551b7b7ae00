/*
 * Shows a wrap-content popup near the top-right corner of an anchor view, listing actions through
 * an ActionListAdapter that reads this popup's fields. The static show method is the entry point:
 * it inflates the layout, builds the popup, makes it focusable and closable by an outside touch,
 * and places it. Per-row badge counts and red dots live in maps keyed by position. setBadgeCount
 * and setRedDot do not redraw the list, so callers follow them with refresh.
 */
package com.calsazo.education.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.calsazo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:ActionPopup
 * Package com.calsazo.education.widget
 */
public final class ActionPopup extends PopupWindow {
    /**
     * Read by ActionListAdapter.onItemClick; it is assigned last in the constructor.
     */
    AdapterView.OnItemClickListener itemClickListener = null;
    private ArrayList<String> titles;
    private ArrayList<Integer> icons;
    private ListView listView;
    private LinearLayout container;
    private ActionListAdapter adapter;
    Context context;
    /**
     * A value of 1 gives the first row a distinct text color in the adapter.
     */
    int style = 0;
    /**
     * Keys are row positions and values are badge numbers.
     */
    HashMap<Integer, Integer> badgeCounts = new HashMap<Integer, Integer>();
    HashMap<Integer, Boolean> dotFlags = new HashMap<Integer, Boolean>();

    public final void refresh() {
        adapter.setTitles(titles);
        adapter.notifyDataSetChanged();
    }

    /**
     * Negative positions are ignored, and a later call for the same position replaces the count. A
     * count of 0 or less hides the badge.
     */
    public final void setBadgeCount(int position, int count) {
        if (badgeCounts == null) {
            badgeCounts = new HashMap();
        }
        if (position >= 0) {
            badgeCounts.put(position, count);
        }
    }

    /**
     * Only ever stores true; no method here clears a dot.
     */
    public final void setRedDot(int position) {
        if (dotFlags == null) {
            dotFlags = new HashMap();
        }
        if (position >= 0) {
            dotFlags.put(position, true);
        }
    }

    /**
     * The view must contain popup_view and action_lv. The adapter is attached to the list as both
     * data source and click listener, and it forwards clicks to the listener stored at the end.
     */
    private ActionPopup(View view, Context context, AdapterView.OnItemClickListener listener, ArrayList<String> titles, ArrayList<Integer> icons, int style, int background) {
        super(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.titles = titles;
        this.icons = icons;
        this.style = style;
        this.adapter = new ActionListAdapter(this, this.titles, this.icons);
        this.container = ((LinearLayout) view.findViewById(R.id.popup_view));
        this.container.setBackgroundResource(background);
        this.listView = ((ListView) view.findViewById(R.id.action_lv));
        this.listView.setAdapter(this.adapter);
        this.listView.setOnItemClickListener(this.adapter);
        this.itemClickListener = listener;
    }

    /**
     * Gravity RIGHT|TOP makes x an inset from the right edge. isMain only changes x, from 5dp to
     * 8dp. In both cases y is the anchor's bottom, relative to its parent, plus 25dp.
     */
    public static ActionPopup show(Context context, AdapterView.OnItemClickListener listener, ArrayList<String> titles, ArrayList<Integer> icons, int style, View anchoer, int background, boolean isMain) {
        View contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.result_popup_list_education, null);
        ActionPopup popup = new ActionPopup(contentView, context, listener, titles, icons, style, background);
        popup.setFocusable(true);
        // A background drawable together with focus and outside touch lets a touch outside the
        // window or the back key close the popup.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        int x;
        int y;
        if (!isMain) {
            x = ToastUtil.dpToPx(context, 5.0F);
            y = anchoer.getBottom() + ToastUtil.dpToPx(context, 25.0F);
        } else {
            x = ToastUtil.dpToPx(context, 8.0F);
            y = anchoer.getBottom() + ToastUtil.dpToPx(context, 25.0F);
        }
        popup.showAtLocation(anchoer, Gravity.RIGHT | Gravity.TOP, x, y);
        return popup;
    }

}
