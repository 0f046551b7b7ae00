/*
 * Backs the city column of the area picker with a list of JSON objects and highlights one row.
 * setItems copies the incoming JSONArray. While copying, it marks the row whose _id equals the
 * fragment's cityId as selected and writes that object to fragment.cityInfo. setSelectedPosition
 * moves the highlight later and redraws. getView recycles rows through a ListItemHolder stored in
 * each view's tag.
 */
package com.calsazo.education.fragment;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsazo.education.util.Logger;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CityListAdapter extends BaseAdapter {
    final AreasFragment fragment;
    /**
     * -1 means no row is highlighted. getView never matches it until setItems finds the city or a
     * caller sets a position.
     */
    private int selectedPosition = -1;
    private ArrayList<JSONObject> items = new ArrayList<>();

    @Override
    public final Object getItem(int position) {
        return getCity(position);
    }
    CityListAdapter(AreasFragment fragment) {
        super();
        this.fragment = fragment;
    }
    public final void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
    public final int getSelectedPosition() {
        return selectedPosition;
    }
    /**
     * The list is cleared, but selectedPosition is not reset. If no entry's _id equals
     * fragment.cityId, the index from the earlier call stays. With duplicate ids, the last match
     * wins.
     */
    public final void setItems(JSONArray cities) {
        items.clear();
        for (int i = 0; i < cities.length(); ++ i) {
            try {
                JSONObject item = cities.getJSONObject(i);
                if (item.getInt("_id") == fragment.cityId) {
                    selectedPosition = i;
                    fragment.cityInfo = item;
                }
                items.add(item);
            } catch (JSONException ex) {
                Logger.error("AreasFragment", "" + ex);
            }
        }
        // A single notify after the loop redraws the list once for the whole batch.
        notifyDataSetChanged();
    }
    @Override
    public final int getCount() {
        return items.size();
    }
    public final JSONObject getCity(int position) {
        return items.get(position);
    }
    @Override
    public final long getItemId(int position) {
        // Rows have no stable ids; the position itself serves as the id.
        return position;
    }
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ListItemHolder cached;
        // A row is inflated and its three views looked up only once. Later calls reuse the holder
        // from the recycled view's tag, which saves repeated findViewById calls.
        if (convertView == null) {
            cached = new ListItemHolder(fragment);
            convertView = fragment.getActivity().getLayoutInflater().inflate(R.layout.city_list_item, null);
            cached.background = (RelativeLayout) convertView.findViewById(R.id.province_bg);
            cached.textView = (TextView) convertView.findViewById(R.id.city_tv);
            cached.checkView = (ImageView) convertView.findViewById(R.id.checkView);
            convertView.setTag(cached);
        } else {
            cached = (ListItemHolder) convertView.getTag();
        }
        // Every branch sets background, text colour and check visibility. This is needed because a
        // recycled row may still show the state of the row it held before.
        if (selectedPosition == position) {
            cached.background.setBackgroundColor(Color.WHITE);
            cached.textView.setTextColor(Color.rgb(245, 216, 83));
            cached.checkView.setVisibility(View.VISIBLE);
        } else {
            cached.background.setBackgroundColor(Color.rgb(247, 247, 247));
            cached.textView.setTextColor(Color.rgb(51, 51, 51));
            cached.checkView.setVisibility(View.INVISIBLE);
        }
        JSONObject city = getCity(position);
        try {
            cached.textView.setText(city.getString("name"));
        } catch (JSONException ex) {
            Logger.error("AreasFragment", "" + ex);
        }
        return convertView;
    }
}
