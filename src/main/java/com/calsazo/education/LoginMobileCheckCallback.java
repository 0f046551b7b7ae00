package com.calsazo.education;

import android.content.Intent;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.util.ToastUtil;

/**
 * Result of checking the entered mobile number: a known number goes on to the password step,
 * otherwise the server's message is shown. Next is usable again either way.
 */
final class LoginMobileCheckCallback implements ResultCallback {
    final LoginActivity_InputMobile activity;

    LoginMobileCheckCallback(LoginActivity_InputMobile activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // Re-enabled in both outcomes, so Next works again when the user comes back.
        activity.nextButton.setClickable(true);
        Intent intent = new Intent(activity, LoginActivity_InputPwd.class);
        intent.putExtra("mobile", activity.mobileNumber);
        // issimple is passed through unchanged to the password screen.
        intent.putExtra("issimple", activity.isSimple);
        // The password screen answers RESULT_OK when it is done, which closes this one too.
        activity.startActivityForResult(intent, 0);
    }

    @Override
    public final void onFailure(Object result) {
        activity.nextButton.setClickable(true);
        // A failure without a message text only re-enables the button.
        if (result instanceof String) {
            ToastUtil.show(activity, (String) result);
        }
    }
}
