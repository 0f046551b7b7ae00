package com.calsazo.education;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;

import com.calsazo.education.exercise.PreferenceStore;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

/**
 * The launcher screen: shows the splash picture (the one the server named, "splash_url", when
 * there is one) and after a short while goes on to the guide or the home screen
 * (SplashRedirectTask).
 */
public class SplashActivity extends FragmentActivity {
	/** how long the splash stays, in milliseconds */
	static final long SPLASH_DELAY = 2000L;

	/**
	 * The handler is created with the activity on the main thread, so the redirect runs there.
	 */
	private final Handler handler = new Handler();
	/**
	 * The task is kept so that onDestroy removes exactly the one that was posted.
	 */
	private Runnable redirectTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		String splashUrl = PreferenceStore.getSplashUrl(this);
		// With no stored URL, or an empty one, the layout's own picture stays.
		if (!TextUtils.isEmpty(splashUrl)) {
			ImageView splashImage = (ImageView) findViewById(R.id.splash_image);
			ImageLoader.getInstance().displayImage(splashUrl, splashImage, EDUApplication.bannerOptions);
		}
		redirectTask = new SplashRedirectTask(this);
		// After 2000 ms the redirect task opens the next screen, unless onDestroy removed it
		// first.
		handler.postDelayed(redirectTask, SPLASH_DELAY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// leaving the splash early must not open the next screen afterwards
		handler.removeCallbacks(redirectTask);
		super.onDestroy();
	}
}
