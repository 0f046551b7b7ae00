/*
 * Makes the registration OK button clickable only when the code field has exactly six characters
 * and the password field has at least six. Otherwise it blocks clicks, restyling the button either
 * way.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class RegisterExactLengthWatcher implements TextWatcher {
    final Register_HaveMobile activity;

    RegisterExactLengthWatcher(Register_HaveMobile register_HaveMobile) {
        this.activity = register_HaveMobile;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // E.g. code "123456" with password "abcdef" turns the button on, while a 7-character code
        // turns it off.
        if (6 == this.activity.codeInput.getText().length() && this.activity.pwdInput.getText().length() >= 6) {
            this.activity.okButton.setClickable(true);
            this.activity.okButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_press));
            this.activity.okButton.setBackgroundResource(R.drawable.textview_style);
            return;
        }
        // Only clickable is changed, not enabled, so the button stays enabled but ignores clicks.
        this.activity.okButton.setClickable(false);
        this.activity.okButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_unpress));
        this.activity.okButton.setBackgroundResource(R.drawable.textview_unpress);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }
}
