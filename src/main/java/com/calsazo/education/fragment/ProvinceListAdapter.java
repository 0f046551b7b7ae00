/*
 * Backs the province column of the area picker with a list of JSON objects and highlights one row.
 * setItems copies the incoming JSONArray. While copying, it marks the row whose _id equals the
 * fragment's provinceId as selected and stores that object in fragment.provinceInfo. getView
 * recycles rows through a ListItemHolder in the view tag. It paints the selected row white, with
 * its text and left bar in the highlight colour.
 */
package com.calsazo.education.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.util.Logger;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProvinceListAdapter extends BaseAdapter {
    final AreasFragment fragment;
    /**
     * -1 means no province is highlighted until setItems finds fragment.provinceId or
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private ArrayList<JSONObject> items = new ArrayList<>();

    @Override
    public final Object getItem(int position) {
        return getProvince(position);
    }
    ProvinceListAdapter(AreasFragment fragment) {
        super();
        this.fragment = fragment;
    }
    public final void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
    /**
     * The list is cleared, but selectedPosition is not reset. When no entry matches
     * fragment.provinceId, the previous index stays. With duplicate ids, the last match wins.
     */
    public final void setItems(JSONArray items) {
        this.items.clear();
        for (int i = 0; i < items.length(); ++ i) {
            try {
                JSONObject item = items.getJSONObject(i);
                if (item.getInt("_id") == fragment.provinceId) {
                    this.selectedPosition = i;
                    fragment.provinceInfo = item;
                }
                this.items.add(item);
            } catch (JSONException ex) {
                Logger.error("AreasFragment", "" + ex);
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public final int getCount() {
        return items.size();
    }
    public final JSONObject getProvince(int position) {
        return items.get(position);
    }
    @Override
    public final long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable across setItems calls.
        return position;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ListItemHolder cached;
        // A new row inflates province_list_item and caches the left bar, label and background in a
        // holder stored as the view's tag. Recycled rows read that holder back.
        if (convertView == null) {
            cached = new ListItemHolder(fragment);
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.province_list_item, null);
            cached.leftBar = (TextView) convertView.findViewById(R.id.left_bd);
            cached.textView = (TextView) convertView.findViewById(R.id.province_tv);
            cached.background = (RelativeLayout) convertView.findViewById(R.id.province_bg);
            convertView.setTag(cached);
        } else {
            cached = (ListItemHolder) convertView.getTag();
        }
        // Both branches set all three views because a recycled row keeps the previous row's
        // colours. In the unselected case the bar takes the same grey as the background, so it
        // does not show.
        if (selectedPosition == position) {
            cached.background.setBackgroundColor(Color.WHITE);
            cached.textView.setTextColor(Color.rgb(245, 216, 83));
            cached.leftBar.setBackgroundColor(Color.rgb(245, 216, 83));
        } else {
            cached.background.setBackgroundColor(Color.rgb(224, 224, 224));
            cached.textView.setTextColor(Color.rgb(51, 51, 51));
            cached.leftBar.setBackgroundColor(Color.rgb(224, 224, 224));
        }
        JSONObject province = getProvince(position);
        try {
            cached.textView.setText(province.getString("name"));
        } catch (JSONException ex) {
            Logger.error("AreasFragment", "" + ex);
        }
        return convertView;
    }
}
