package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;

/**
 * Result of loading what the personal settings show: either way the settings page is put into
 * the screen (once).
 */
final class PersonalSettingLoadCallback implements ResultCallback {
    final PersonalSettingActivity activity;

    PersonalSettingLoadCallback(PersonalSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Posting to the decor view runs the settings on the UI thread after the current pass. Both
     * outcomes post the same runnable.
     */
    @Override
    public final void onSuccess(Object result) {
        activity.getWindow().getDecorView().post(new PersonalSettingRunnable(this));
    }

    @Override
    public final void onFailure(Object result) {
        activity.getWindow().getDecorView().post(new PersonalSettingRunnable(this));
    }
}
