/*
 * Backs a single-choice province list built from a JSONArray of objects. It draws each object's
 * "name" and highlights the row at selectedIndex, and both setItems and setSelectedIndex redraw
 * through notifyDataSetChanged. A selected row gets a white background, yellow text and a yellow
 * left bar. Other rows get a grey background and a bar of the same grey with dark text, so the bar
 * blends into the row.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ProvinceListAdapter extends BaseAdapter {

    /**
     * -1 selects no row, since positions start at 0.
     */
    private int selectedIndex = -1;
    private LayoutInflater inflater = null;
    private Context context = null;
    private ArrayList<JSONObject> items = null;

    /**
     * Package-private constructor that leaves the inflater and context null. Only the Context
     * constructor gives an adapter that can inflate rows.
     */
    ProvinceListAdapter() {
        items = new ArrayList<JSONObject>();
    }

    public ProvinceListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<JSONObject>();
        inflater = LayoutInflater.from(context);
    }

    public final void setSelectedIndex(int index) {
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    /**
     * Clears the list first and then copies each element. Elements that are not objects are logged
     * and skipped, so the positions after them shift down; for example, [obj, "x", obj] yields 2
     * rows.
     */
    public final void setItems(JSONArray array) {
        items.clear();
        for (int i = 0; i < array.length(); i++) {
            try {
                JSONObject obj = array.getJSONObject(i);
                items.add(obj);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return getJsonItem(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside 0..getCount()-1.
     */
    public final JSONObject getJsonItem(int position) {
        return items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        RegionViewHolder holder;
        // A fresh row is inflated and its three views are cached in a holder; recycled rows reuse
        // that holder from the tag.
        if (convertView == null) {
            holder = new RegionViewHolder();
            convertView = inflater.inflate(R.layout.province_list_item, null);
            holder.leftBar = (TextView) convertView.findViewById(R.id.left_bd);
            holder.nameText = (TextView) convertView.findViewById(R.id.province_tv);
            holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.province_bg);
            convertView.setTag(holder);
        } else {
            holder = (RegionViewHolder) convertView.getTag();
        }

        // set background color
        if (selectedIndex == position) {
            // Each branch sets the background, text and bar colours, so a recycled row never keeps
            // another row's highlight.
            holder.bgLayout.setBackgroundColor(Color.WHITE);
            holder.nameText.setTextColor(Color.rgb(0xf5, 0xd8, 0x53));
            holder.leftBar.setBackgroundColor(Color.rgb(0xf5, 0xd8, 0x53));
        } else {
            holder.bgLayout.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
            holder.nameText.setTextColor(Color.rgb(0x33, 0x33, 0x33));
            holder.leftBar.setBackgroundColor(Color.rgb(0xe0, 0xe0, 0xe0));
        }

        // If an object has no string "name", the text is left unchanged, which on a recycled row
        // shows the previous province.
        try {
            JSONObject obj = this.getJsonItem(position);
            holder.nameText.setText(obj.getString("name"));
        } catch (JSONException e) {
        }
        return convertView;
    }

}
