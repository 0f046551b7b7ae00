/*
 * Shows a list of charge categories with one name per row, reusing row views through
 * ChargeCategoryHolder, which tags itself onto its view. setItems replaces the data and notifies
 * the list. getView looks up the item by position and sets its name.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calsazo.education.model.ChargeCategoriesListModel;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class ChargeCategoryAdapter extends BaseAdapter {
    
    private ArrayList<ChargeCategoriesListModel.ChargeCategoryItem> items = new ArrayList<ChargeCategoriesListModel.ChargeCategoryItem>();
    private Context context;
    private LayoutInflater inflater;
    
    public ChargeCategoryAdapter(Context ctx) {
        context = ctx;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
    }
    
    /**
     * A non-empty list is adopted by reference. Null or empty clears the list currently held,
     * which may be one a caller passed earlier. In both cases the list is told to redraw.
     */
    public void setItems(ArrayList<ChargeCategoriesListModel.ChargeCategoryItem> list) {
        if(null != list && list.size() > 0) {
            this.items = list;
        } else {
            items.clear();
        }
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    private ChargeCategoriesListModel.ChargeCategoryItem itemAt(int position) {
        return items.get(position);
    }
    
    @Override
    public Object getItem(int position) {
        return itemAt(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChargeCategoryHolder holder = null;
        if(convertView == null) {
            // Inflating against parent with attachToRoot false keeps the XML layout params without
            // adding the row; the holder constructor sets the tag.
            convertView = inflater.inflate(R.layout.charge_categories_item, parent, false);
            holder = new ChargeCategoryHolder(this, convertView);
        } else {
            holder = (ChargeCategoryHolder) convertView.getTag();
        }
        // Guards against a recycled view that carries no holder tag.
        if(holder != null) {
            ChargeCategoriesListModel.ChargeCategoryItem item = itemAt(position);
            holder.nameView.setText(item.name);
        }
        return convertView;
    }
}
