/*
 * Shows a loading layout, keeps the audioIds extra from the starting intent, and posts a
 * CollectionLoader to the decor view so it runs on a later turn of the main thread.
 */
package com.calsazo.education;

import android.os.Bundle;

import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class AudioCollectionActivity extends BaseFragmentActivity {
	
	/**
	 * Empty until onCreate reads the extra, after which it is null if the intent carried none.
	 */
	String audioIds = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.content_frame_loading);
		audioIds = getIntent().getStringExtra("audioIds");
		getWindow().getDecorView().post(new CollectionLoader(this));
	}

	@Override
	public int titleRes() {
		return R.string.audio_collection;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
