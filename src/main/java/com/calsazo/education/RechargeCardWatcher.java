/*
 * Cleans and checks the recharge card password as it is typed. Characters removed by
 * RechargeCardActivity.stripNonAlphanumeric are taken out of the field, and the recharge button is
 * enabled only when the cleaned text is at least ten characters long.
 */
package com.calsazo.education;

import android.content.res.ColorStateList;
import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class RechargeCardWatcher implements TextWatcher {
    RechargeCardWatcher(RechargeCardActivity rechargeCardActivity) {
        this.activity = rechargeCardActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        String obj = activity.cardPwdEdit.getText().toString();
        String a = RechargeCardActivity.stripNonAlphanumeric(obj);
        // If cleaning changed nothing, the button state is decided here. This is also how the
        // second pass after setText ends, so the watcher does not loop. Nine characters disable
        // the button; ten enable it.
        if (obj.equals(a)) {
            if (activity.cardPwdEdit.getText().length() >= 10) {
                activity.rechargeButton.setClickable(true);
                ColorStateList colorStateList = activity.getResources().getColorStateList(R.color.selector_yellow_default_white_pressed);
                activity.rechargeButton.setTextColor(colorStateList);
                activity.rechargeButton.setBackgroundResource(R.drawable.textview_style);
                return;
            }
            activity.rechargeButton.setClickable(false);
            activity.rechargeButton.setTextColor(activity.getResources().getColor(R.color.gray));
            activity.rechargeButton.setBackgroundResource(R.drawable.textview_unpress);
            return;
        }
        // replace the input with its cleaned form; this triggers the watcher again
        activity.cardPwdEdit.setText(a);
        // The caret is moved to the end of the cleaned text so typing continues after the last
        // character.
        activity.cardPwdEdit.setSelection(a.length());
    }

    final RechargeCardActivity activity;
}
