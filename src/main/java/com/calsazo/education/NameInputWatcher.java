/*
 * Enables the confirm button of the name and school screen whenever the name field is non-empty,
 * and disables it when the field is empty, restyling the button to match.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class NameInputWatcher implements TextWatcher {
    final UpdateNameAndSchoolActivity activity;

    NameInputWatcher(UpdateNameAndSchoolActivity updateNameAndSchoolActivity) {
        this.activity = updateNameAndSchoolActivity;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the name field itself rather than the changed text, so the outcome depends only on
        // the field's current length.
        if (this.activity.nameEdit.getText().length() > 0) {
            this.activity.confirmBtn.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_press));
            this.activity.confirmBtn.setClickable(true);
            this.activity.confirmBtn.setBackgroundResource(R.drawable.textview_style);
        } else if (this.activity.nameEdit.getText().length() == 0) {
            this.activity.confirmBtn.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_unpress));
            this.activity.confirmBtn.setClickable(false);
            this.activity.confirmBtn.setBackgroundResource(R.drawable.textview_unpress);
        }
    }

    /**
     * Only onTextChanged reacts; this callback and afterTextChanged are empty.
     */
    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }
}
