/*
 * Enables the personal-info screen's next button once the name field has any text, with the yellow
 * pressed-state colors. An empty name makes it unclickable with gray text.
 */
package com.calsazo.education;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class PersonSetMsgWatcher implements TextWatcher {
    PersonSetMsgWatcher(PersonSetMsgActivity personSetMsgActivity) {
        this.activity = personSetMsgActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Any non-empty text counts, even a single space, because the length is not trimmed.
        // Deleting the last character disables the button.
        if (this.activity.nameEdit.getText().toString().length() > 0) {
            this.activity.nextButton.setClickable(true);
            ColorStateList colorStateList = this.activity.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
            this.activity.nextButton.setTextColor(colorStateList);
            this.activity.nextButton.setBackgroundResource(R.drawable.textview_style);
            return;
        }
        this.activity.nextButton.setClickable(false);
        // The disabled state uses a single color from getColor rather than a state list, so its
        // text does not change when pressed.
        this.activity.nextButton.setTextColor(this.activity.getResources().getColor(R.color.gray));
        this.activity.nextButton.setBackgroundResource(R.drawable.textview_unpress);
    }

    final PersonSetMsgActivity activity;
}
