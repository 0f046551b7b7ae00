/*
 * Applies the same enable rule to the forgot-password OK button, checking the code field first.
 * The button is clickable with the pressed style only while the code and password each hold six or
 * more characters.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class ForgotPwdSecondFieldWatcher implements TextWatcher {
    ForgotPwdSecondFieldWatcher(ForgotPwdActivity_v4 forgotPwdActivity) {
        this.activity = forgotPwdActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Lengths are read fresh from the activity on every change, so deleting one character from
        // a 6-character code disables the button at once.
        if (activity.codeEdit.getText().length() >= 6 && activity.pwdEdit.getText().length() >= 6) {
            activity.okButton.setClickable(true);
            activity.okButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_press));
            activity.okButton.setBackgroundResource(R.drawable.textview_style);
            return;
        }
        // Any other case, including either field being empty, restores the unclickable, unpressed
        // look.
        activity.okButton.setClickable(false);
        activity.okButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_unpress));
        activity.okButton.setBackgroundResource(R.drawable.textview_unpress);
    }

    final ForgotPwdActivity_v4 activity;
}
