/*
 * Caches a charge category row's name view and sets itself as that row's tag when built, so
 * ChargeCategoryAdapter can reuse it.
 */
package com.calsazo.education.adapter;

import android.view.View;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

final class ChargeCategoryHolder {
    public TextView nameView;
    final ChargeCategoryAdapter adapter;
    
    ChargeCategoryHolder(ChargeCategoryAdapter adapter, View view) {
        this.adapter = adapter;
        nameView = (TextView) view.findViewById(R.id.tv_charge_categories_name);
        view.setTag(this);
    }
}
