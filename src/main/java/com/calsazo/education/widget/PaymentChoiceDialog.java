/*
 * Dialog that shows a title, a price or duration text written as HTML, and a list of charge
 * options, then reports the index of the tapped option to a ChargeTimeListener. The views are
 * found and wired in onCreate, where a ChargeTimeAdapter reads the options list straight from this
 * dialog's package-private field. The cancel label only closes the dialog.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class PaymentChoiceDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ChargeTimeListener listener;
    private Context context;
    private String title;
    private String content;

    /**
     * Stored by reference, not copied; ChargeTimeAdapter reads it directly for both the row count
     * and the row text.
     */
    ArrayList<String> options;

    public PaymentChoiceDialog(Context context, String title, String content, ArrayList<String> options, ChargeTimeListener listener) {
        super(context, R.style.class_dialog);
        this.listener = listener;
        this.context = context;
        this.title = title;
        this.options = options;
        this.content = content;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_listview_dialog);
        TextView title = ((TextView) findViewById(R.id.title));
        TextView cancel = ((TextView) findViewById(R.id.cancel));

        TextView time_money = (TextView) findViewById(R.id.time_money);

        title.setText(this.title);
        // content is parsed as HTML, so tags in it such as line breaks or styled spans are
        // rendered, not shown as literal text.
        time_money.setText(Html.fromHtml(content));
        ListView listView = (ListView) findViewById(R.id.dialog_lv);
        final ChargeTimeAdapter adapter = new ChargeTimeAdapter(PaymentChoiceDialog.this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The dismiss call sits inside the listener check, so with no listener a list tap does
        // nothing and the dialog stays open.
        if (listener != null) {
            listener.onChargeTimeSelected(position);
            dismiss();
        }
    }

    @Override
    public final void onClick(View v) {
        dismiss();
    }
}
