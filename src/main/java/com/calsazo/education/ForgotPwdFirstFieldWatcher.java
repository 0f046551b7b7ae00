/*
 * Keeps the forgot-password OK button in step with both inputs. It becomes clickable, with the
 * pressed text colors and background, only when the password and code fields each hold at least
 * six characters. Otherwise it returns to the unpressed style.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class ForgotPwdFirstFieldWatcher implements TextWatcher {
    ForgotPwdFirstFieldWatcher(ForgotPwdActivity_v4 forgotPwdActivity) {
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
        // Both fields are read from the activity, not from charSequence, so the result is the same
        // whichever field fired. A 6-character password with a 5-character code leaves the button
        // disabled.
        if (activity.pwdEdit.getText().length() >= 6 && activity.codeEdit.getText().length() >= 6) {
            activity.okButton.setClickable(true);
            activity.okButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_press));
            activity.okButton.setBackgroundResource(R.drawable.textview_style);
            return;
        }
        activity.okButton.setClickable(false);
        activity.okButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_unpress));
        activity.okButton.setBackgroundResource(R.drawable.textview_unpress);
    }

    final ForgotPwdActivity_v4 activity;
}
