package com.calsazo.education.activity;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

/**
 * Keeps the dynamic text within 60 characters and shows the count, e.g. "12/60".
 */
final class PublishContentWatcher implements TextWatcher {
    final PublishDynamicCommonActivity activity;

    PublishContentWatcher(PublishDynamicCommonActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Cutting the text calls this watcher again, and that pass is within the limit.
        if (editable.length() > 60) {
            activity.contentInput.setText(editable.subSequence(0, 60));
            // The caret goes to the end; e.g. 65 typed characters keep the first 60.
            activity.contentInput.setSelection(60);
            return;
        }
        // For example, 12 characters show as a blue "12" followed by "/60".
        activity.contentSize.setText(Html.fromHtml("<font color='#3689d5'>" + editable.length() + "</font>/60"));
    }
}
