package com.calsazo.education;

import android.content.Intent;
import android.view.View;

/**
 * "Already registered" dialog: the number is taken to the login (password step) instead, and the
 * registration closes.
 */
final class AlreadyRegisteredSubmitListener implements View.OnClickListener {
    final SaltCodeCallback callback;

    AlreadyRegisteredSubmitListener(SaltCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(View v) {
        Register_NoMobile activity = callback.activity;
        Intent intent = new Intent(activity, LoginActivity_InputPwd.class);
        intent.putExtra("mobile", activity.phoneNumber);
        // The mobile number is carried over so the login screen does not ask for it again.
        activity.startActivity(intent);
        // Finishing here keeps Back from returning to the registration screen.
        activity.finish();
    }
}
