/*
 * Switches the teacher search screen between typing and history mode after each edit. Non-empty
 * text shows the clear button. Empty text reloads and shows the history list, hides the results
 * and hides the clear button.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class SearchTextWatcher implements TextWatcher {
    final SearchTeacherActivity activity;

    SearchTextWatcher(SearchTeacherActivity searchTeacherActivity) {
        this.activity = searchTeacherActivity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
        // For non-empty text only the flag and the clear button change; the history and result
        // views stay as they were.
        if (!TextUtils.isEmpty(s.toString())) {
            this.activity.clearEnabled = true;
            this.activity.clearButton.setVisibility(0);
            return;
        }
        this.activity.clearEnabled = false;
        this.activity.listContainer.setVisibility(0);
        this.activity.loadHistory();
        this.activity.resultContainer.setVisibility(8);
        this.activity.clearButton.setVisibility(8);
        // The clear icon is reset while hidden, so it shows the close image the next time it
        // appears.
        this.activity.clearButton.setImageResource(R.drawable.close);
    }
}
