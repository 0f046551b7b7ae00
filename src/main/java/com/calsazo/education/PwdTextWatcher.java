/*
 * Runs after every edit and enables the submit button only when both the password and the
 * confirmation field hold at least 6 characters after trimming. It also switches the button's text
 * color and background to match.
 */
package com.calsazo.education;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class PwdTextWatcher implements TextWatcher {

	final ChangePwdActivity activity;

	PwdTextWatcher(ChangePwdActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

	@Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

	@Override
    public final void afterTextChanged(Editable s) {
        // Both fields are read from the activity instead of from the Editable argument, so the
        // check covers both fields whichever one changed.
        String result_pwd = activity.pwdInput.getText().toString();
        String confirm_pwd = activity.confirmPwdInput.getText().toString();
        // For example, "  abc  " trims to 3 characters and disables the button, while "abcdef" in
        // both fields enables it.
        if (TextUtils.isEmpty(result_pwd) || TextUtils.isEmpty(confirm_pwd) || result_pwd.trim().length() < 6 || confirm_pwd.trim().length() < 6) {
            activity.submitButton.setTextColor(Color.rgb(143, 143, 143));
            activity.submitButton.setEnabled(false);
            activity.submitButton.setBackgroundResource(R.drawable.textview_unpress);
        } else {
            activity.submitButton.setEnabled(true);
            activity.submitButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_press));
            activity.submitButton.setBackgroundResource(R.drawable.textview_style);
        }
    }
}
