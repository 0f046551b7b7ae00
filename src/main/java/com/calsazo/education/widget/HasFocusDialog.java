/*
 * Single-button notice dialog: onCreate inflates has_focus_dialog, and any click on its sure view
 * only dismisses it, with no callback to the caller.
 */
package com.calsazo.education.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public final class HasFocusDialog extends Dialog implements View.OnClickListener {

    private Context context;

    private TextView sureView;

    public HasFocusDialog(Context context) {
        super(context, R.style.class_dialog);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.has_focus_dialog);
        sureView = (TextView) findViewById(R.id.sure);
        sureView.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        // Only sureView is registered with this listener, so every call comes from that view.
        this.dismiss();
    }
}
