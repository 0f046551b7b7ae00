/*
 * List adapter that renders the owning PaymentChoiceDialog's options strings. It reads the
 * dialog's list directly on each call, so the count and the row text follow whatever that list
 * holds at the time.
 */
package com.calsazo.education.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public final class ChargeTimeAdapter extends BaseAdapter {

    final PaymentChoiceDialog dialog;

    public ChargeTimeAdapter(PaymentChoiceDialog paymentChoiceDialog) {
        dialog = paymentChoiceDialog;
    }

    @Override
    public final int getCount() {
        return dialog.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return dialog.options.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is never reused; each row shows
        // the option string at its position.
        View view = dialog.getLayoutInflater().inflate(R.layout.listview_dialog_item, null);
        ((TextView)view.findViewById(R.id.choicetv)).setText(dialog.options.get(position));
        return view;
    }

}
