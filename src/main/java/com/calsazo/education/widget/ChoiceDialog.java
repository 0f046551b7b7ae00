/*
 * Modal dialog with a title, a list of string choices and a cancel button. Its ChoiceListAdapter
 * reads the choices array directly. Tapping a row reports its index to the listener and closes the
 * dialog, while cancel only closes it.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

/**
 * ClassName:ChoiceDialog
 * Package com.calsazo.education.widget
 */
public final class ChoiceDialog extends Dialog implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private ChoiceListener listener;
    private String title;
    private Context context;
    /**
     * Package-visible so ChoiceListAdapter can read it. It must be non-null by the time the list
     * is built, because getCount reads its length.
     */
    String[] choices;

    public ChoiceDialog(Context context, String title, String[] choices, ChoiceListener listener) {
        super(context, R.style.class_dialog);
        this.listener = listener;
        this.context = context;
        this.title = title;
        this.choices = choices;
    }

    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.listview_dialog);
        TextView titleView = (TextView) findViewById(R.id.title);
        TextView cancelView = (TextView) findViewById(R.id.cancel);
        titleView.setText(title);
        ListView listView = (ListView)findViewById(R.id.dialog_lv);
        listView.setAdapter(new ChoiceListAdapter(this));
        listView.setOnItemClickListener(this);
        cancelView.setOnClickListener(this);
    }

    /**
     * The position is the index into choices. With a null listener a tap neither reports nor
     * closes, so the dialog stays open until cancel.
     */
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (this.listener != null) {
            this.listener.onChoiceSelected(position);
            dismiss();
        }
    }

    /**
     * Only the cancel view is registered with this listener, so any click here means cancel.
     */
    public final void onClick(View view) {
        dismiss();
    }
}
