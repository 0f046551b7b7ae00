/*
 * Enables the login screen's next button only while the mobile input holds exactly 11 characters.
 * On every text change the button switches between the pressed and unpressed styles.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class LoginMobileWatcher implements TextWatcher {
    LoginMobileWatcher(LoginActivity_InputMobile loginActivity_InputMobile) {
        this.activity = loginActivity_InputMobile;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The test is exact equality, not a minimum, so 10 or 12 characters both disable the
        // button. Only the length is checked, not whether the characters are digits.
        if (activity.mobileInput.getText().length() == 11) {
            activity.nextButton.setClickable(true);
            activity.nextButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_press));
            activity.nextButton.setBackgroundResource(R.drawable.textview_style);
            return;
        }
        activity.nextButton.setClickable(false);
        activity.nextButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_unpress));
        activity.nextButton.setBackgroundResource(R.drawable.textview_unpress);
    }

    final LoginActivity_InputMobile activity;
}
