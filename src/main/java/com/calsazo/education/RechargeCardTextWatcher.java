/*
 * Re-evaluates the pay button of the recharge card screen on every edit of the card password
 * field, hiding the error tip each time. Whether the button is disabled or enabled depends on a
 * check of the trimmed password text.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.TextWatcher;

import mobi.icef1timu511.souti.R;

final class RechargeCardTextWatcher implements TextWatcher {
    final RechargeCardPayActivity activity;

    RechargeCardTextWatcher(RechargeCardPayActivity rechargeCardPayActivity) {
        this.activity = rechargeCardPayActivity;
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // 8 is GONE, so any earlier error tip disappears as soon as the user edits.
        this.activity.errorTip.setVisibility(8);
        // When this call on the trimmed password returns true, the button is disabled and greyed,
        // and the method returns before the enabling branch.
        if (com.tencent.c.q.e(this.activity.cardPwdInput.getText().toString().trim())) {
            this.activity.goPayButton.setEnabled(false);
            this.activity.goPayButton.setClickable(false);
            this.activity.goPayButton.setBackgroundResource(R.drawable.textview_unpress);
            this.activity.goPayButton.setTextColor(this.activity.getResources().getColor(R.color.gray));
            return;
        }
        // Otherwise both enabled and clickable are set, with the pressed-style background and text
        // colors.
        this.activity.goPayButton.setEnabled(true);
        this.activity.goPayButton.setClickable(true);
        this.activity.goPayButton.setBackgroundResource(R.drawable.selector_w1_default_yellow_pressed);
        this.activity.goPayButton.setTextColor(this.activity.getResources().getColorStateList(R.color.text_color_press));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable s) {
    }
}
