/*
 * Puts the personal setting fragment into the activity's content frame on the first run. Later
 * runs find settingFragment already set and do nothing.
 */
package com.calsazo.education;

import com.calsazo.education.fragment.PersonalSettingFragment;

import mobi.icef1timu511.souti.R;

final class PersonalSettingRunnable implements Runnable {
    PersonalSettingRunnable(PersonalSettingLoadCallback callback) {
        this.owner = callback;
    }

    @Override
    public final void run() {
        if (this.owner.activity.settingFragment == null) {
            this.owner.activity.settingFragment = new PersonalSettingFragment();
            // commitAllowingStateLoss lets this run even after the activity has saved its state,
            // where commit would throw.
            owner.activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, owner.activity.settingFragment).commitAllowingStateLoss();
        }
    }

    final PersonalSettingLoadCallback owner;
}
