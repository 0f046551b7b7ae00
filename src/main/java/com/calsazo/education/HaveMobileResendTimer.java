/*
 * Counts down sixty seconds in one-second ticks on the verification code button of the
 * registration screen, showing the seconds left. When it ends, it resets the screen's step and
 * re-enables the button.
 */
package com.calsazo.education;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;

import mobi.icef1timu511.souti.R;

final class HaveMobileResendTimer extends CountDownTimer {
    final Register_HaveMobile activity;

    HaveMobileResendTimer(Register_HaveMobile register_HaveMobile) {
        // 60000 ms in total, with a 1000 ms interval between ticks.
        super(60000L, 1000L);
        this.activity = register_HaveMobile;
    }

    @Override // android.os.CountDownTimer
    public final void onTick(long millisUntilFinished) {
        // Integer division gives whole seconds, e.g. 42800 ms left shows 42.
        this.activity.sendCodeButton.setText((millisUntilFinished / 1000) + "秒后重发");
        this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.gray_light));
    }

    @SuppressLint({"ResourceAsColor"})
    @Override // android.os.CountDownTimer
    public final void onFinish() {
        // The step goes back to 0 before the button becomes usable again.
        this.activity.step = 0;
        this.activity.sendCodeButton.setText("发送验证码");
        this.activity.sendCodeButton.setEnabled(true);
        this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.text_color_blue));
    }
}
