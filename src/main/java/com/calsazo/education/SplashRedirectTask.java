/*
 * Chooses where the splash screen goes by comparing the installed version code with the one saved
 * in preferences. A mismatch opens the guide and saves the new code, while a match opens the home
 * screen. Either way the splash activity fades out and finishes.
 */
package com.calsazo.education;

import android.content.Intent;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.AppVersionUtils;

import mobi.icef1timu511.souti.R;

final class SplashRedirectTask implements Runnable {
    final SplashActivity activity;

    SplashRedirectTask(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int version = AppVersionUtils.getVersionCode(this.activity);
        int savedVersion = PreferenceStore.getAppVersion(this.activity);
        // the guide is shown once per new version
        if (version == 0 || version != savedVersion) {
            Intent intent = new Intent(this.activity, GuideActivity.class);
            this.activity.startActivity(intent);
            PreferenceStore.setAppVersion(this.activity, version);
        } else {
            Intent intent2 = new Intent(this.activity, HomeActivity.class);
            this.activity.startActivity(intent2);
        }
        this.activity.overridePendingTransition(R.anim.fade, R.anim.hold);
        this.activity.finish();
    }
}
