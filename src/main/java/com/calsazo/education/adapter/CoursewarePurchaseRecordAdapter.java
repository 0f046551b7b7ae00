/*
 * Shows a fixed list of six purchase-record rows. Each row's holder finds its four text views when
 * the row is inflated, but this code writes no text to them, so the rows show the layout as it was
 * inflated.
 */
package com.calsazo.education.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public final class CoursewarePurchaseRecordAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    public CoursewarePurchaseRecordAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        // The count is fixed and does not depend on any data.
        return 6;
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
        PurchaseRecordHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.courseware_purchase_record_item, null);

            // The holder is stored in the tag, but getView does not read it back for recycled
            // views.
            holder = new PurchaseRecordHolder(this);
            convertView.setTag(holder);

            holder.buyerText = (TextView) convertView.findViewById(R.id.purchase_who_courseware);
            holder.purchaseTimeText = (TextView) convertView.findViewById(R.id.purchase_time);
            holder.descriptionText = (TextView) convertView.findViewById(R.id.courseware_description);
            holder.moneyText = (TextView) convertView.findViewById(R.id.courseware_money);
        }

        return convertView;
    }
}
