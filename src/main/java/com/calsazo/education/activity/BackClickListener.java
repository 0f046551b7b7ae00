package com.calsazo.education.activity;

import android.view.View;

/**
 * The back button of the list screen behaves like the system back key.
 */
final class BackClickListener implements View.OnClickListener {
    final DynamicTeacherListActivity activity;

    BackClickListener(DynamicTeacherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
