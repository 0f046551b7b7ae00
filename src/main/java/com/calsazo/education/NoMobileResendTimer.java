/*
 * Counts down sixty seconds in one-second ticks on the resend button of the registration screen
 * without a phone, showing the seconds left. When it ends, it restores the button's label, enabled
 * state and color.
 */
package com.calsazo.education;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import mobi.icef1timu511.souti.R;

final class NoMobileResendTimer extends CountDownTimer {
    final Register_NoMobile activity;

    NoMobileResendTimer(Register_NoMobile register_NoMobile) {
        super(60000L, 1000L);
        this.activity = register_NoMobile;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Whole seconds come from integer division, e.g. 15300 ms left shows 15.
        this.activity.resendButton.setText("重发(" + (millisUntilFinished / 1000) + ")秒");
        this.activity.resendButton.setTextColor(this.activity.getResources().getColor(R.color.gray_light));
    }

    @SuppressLint({"ResourceAsColor"})
    @Override // android.os.CountDownTimer
    public final void onFinish() {
        this.activity.resendButton.setText("发送验证码");
        // The button becomes enabled again only here, when the countdown finishes.
        this.activity.resendButton.setEnabled(true);
        this.activity.resendButton.setTextColor(this.activity.getResources().getColor(R.color.text_blue_click_style));
    }
}
