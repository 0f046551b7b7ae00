package com.calsazo.education.activity;

import android.app.Activity;
import android.view.View;

/**
 * The back button of a screen behaves like the system back key.
 */
final class BackClickListener implements View.OnClickListener {
    final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
