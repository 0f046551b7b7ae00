package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.util.AppVersionUtils;

import org.junit.Test;

import java.time.Duration;

import mobi.icef1timu511.souti.R;

/** The start: the splash leads to the guide on the first run of a version, else straight home. */
public class StartTest extends JobTest {

	/** starts the app as the launcher does and runs the splash past its delay */
	private void splash() {
		// The manifest's launcher activity must be the splash, or every start test fails here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
		open(SplashActivity.class, launch);
		// Runs the main looper past SPLASH_DELAY so the splash's delayed start of the next screen
		// fires.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashActivity.SPLASH_DELAY));
	}

	@Test
	public void firstRunGoesThroughGuideToHome() {
		splash();
		GuideActivity guide = open(GuideActivity.class, nextStarted(GuideActivity.class));
		click(guide, R.id.guide_enter);
		open(HomeActivity.class, nextStarted(HomeActivity.class));
		assertNotNull(HomeActivity.getInstance());
	}

	@Test
	public void laterRunGoesStraightHome() {
		// Storing the current version code marks this version as already run, so the splash skips
		// the guide.
		PreferenceStore.setAppVersion(app, AppVersionUtils.getVersionCode(app));
		splash();
		nextStarted(HomeActivity.class);
	}
}
