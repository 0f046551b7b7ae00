/*
 * Makes the registration OK button clickable when both the code field and the password field have
 * at least six characters. Otherwise it blocks clicks, restyling the button either way.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class RegisterMinLengthWatcher implements TextWatcher {
    final Register_HaveMobile activity;

    RegisterMinLengthWatcher(Register_HaveMobile register_HaveMobile) {
        this.activity = register_HaveMobile;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // A longer code still passes, e.g. a 7-character code with a 6-character password turns
        // the button on.
        if (6 <= this.activity.codeInput.getText().length() && this.activity.pwdInput.getText().length() >= 6) {
            this.activity.okButton.setClickable(true);
            this.activity.okButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_press));
            this.activity.okButton.setBackgroundResource(R.drawable.textview_style);
            return;
        }
        // Any shorter field, including an empty one, blocks clicks through clickable only; enabled
        // is left as it was.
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
