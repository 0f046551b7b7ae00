/*
 * Gives the forgot-password resend button a 60-second cooldown. Each one-second tick shows the
 * seconds left in light gray. At the end the button is re-enabled, its label and blue color are
 * restored, and the activity's step is reset to 0.
 */
package com.calsazo.education;

import android.os.CountDownTimer;

import mobi.icef1timu511.souti.R;

final class ForgotPwdCountdownTimer extends CountDownTimer {
    ForgotPwdCountdownTimer(ForgotPwdActivity_v4 forgotPwdActivity) {
        super(60000, 1000);
        this.activity = forgotPwdActivity;
    }

    @Override
    public final void onFinish() {
        activity.step = 0;
        activity.resendButton.setText("发送验证码");
        activity.resendButton.setEnabled(true);
        activity.resendButton.setTextColor(activity.getResources().getColor(R.color.text_blue_click_style));
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        // millisUntilFinished is truncated to whole seconds: 59600 ms shows 59.
        activity.resendButton.setText((millisUntilFinished / 1000) + "秒后重发");
        activity.resendButton.setTextColor(activity.getResources().getColor(R.color.gray_light));
    }

    final ForgotPwdActivity_v4 activity;
}
