/*
 * Backs a single-choice list of cities. setItems copies the JSONObjects of a JSONArray into an
 * internal list, getView draws each object's "name" string, and setSelectedIndex marks one row as
 * chosen. Both setters call notifyDataSetChanged, so the list redraws after each change. The
 * selected row gets a white background, yellow text and a visible check icon; every other row gets
 * a light grey background, dark text and a hidden icon.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityListAdapter extends BaseAdapter {
    /**
     * -1 means no row is selected, since list positions start at 0.
     */
    private int selectedIndex = -1;
    private LayoutInflater inflater = null;
    private ArrayList<JSONObject> items;
    /**
     * Package-private constructor that sets up only the item list. The inflater stays null, so
     * only an adapter built with a Context can inflate rows.
     */
    CityListAdapter(){
        items  = new ArrayList<JSONObject>();
    }
    public CityListAdapter(Context context){
        inflater = LayoutInflater.from(context);
        items = new ArrayList<JSONObject>();
    }

    public final void setSelectedIndex(int index){
        this.selectedIndex = index;
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the contents rather than appending, because the list is cleared first. An element
     * that is not a JSON object is logged and skipped. For example, [obj, 5, obj] leaves 2 items,
     * and the second object moves down to position 1.
     */
    public final void setItems(JSONArray array) {
        items.clear();
        for (int i=0; i<array.length(); i++){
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
     * A position outside 0..getCount()-1 throws IndexOutOfBoundsException.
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
        // On a fresh row, inflate the layout and cache its child views in a holder stored as the
        // tag. Recycled views reuse that holder and skip the findViewById lookups.
        if(convertView == null ){
            holder = new RegionViewHolder();
            convertView = inflater.inflate(R.layout.city_list_item, null);
            holder.bgLayout = (RelativeLayout) convertView.findViewById(R.id.province_bg);
            holder.nameText = (TextView)convertView.findViewById(R.id.city_tv);
            holder.checkIcon = (ImageView) convertView.findViewById(R.id.checkView);
            convertView.setTag(holder);
        }else {
            holder = (RegionViewHolder)convertView.getTag();
        }

        // Both branches set the background, text colour and icon visibility. This keeps a recycled
        // view from carrying the selected look over from an earlier row.
        if(selectedIndex == position){
            holder.bgLayout.setBackgroundColor(Color.WHITE);
            holder.nameText.setTextColor(Color.rgb(0xf5, 0xd8, 0x53));
            holder.checkIcon.setVisibility(View.VISIBLE);
        }else {
            holder.bgLayout.setBackgroundColor(Color.rgb(0xf7,0xf7,0xf7));
            holder.nameText.setTextColor(Color.rgb(0x33,0x33,0x33));
            holder.checkIcon.setVisibility(View.INVISIBLE);
        }
        // If an item has no string "name", the text is left as it was. On a recycled view that is
        // the previous row's name.
        try {
            JSONObject obj = this.getJsonItem(position);
            holder.nameText.setText(obj.getString("name"));
        } catch (JSONException e) {
        }

        return convertView;
    }

}
