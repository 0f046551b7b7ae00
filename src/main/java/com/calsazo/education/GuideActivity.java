/*
 * One-page intro screen. It plays the frame animation in the guide person image and moves the
 * first feature block on short screens. Tapping the enter text starts HomeActivity with a fade and
 * finishes this screen. The screen size is read once in onCreate from the default display.
 */
package com.calsazo.education;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mobi.icef1timu511.souti.R;

public class GuideActivity extends FragmentActivity implements View.OnClickListener {

	private RelativeLayout guideLayout;
	private RelativeLayout feature1Layout;
	private ImageView personImage;
	private AnimationDrawable personAnimation;

	private int screenWidth;
	private int screenHeight;

	int currentPage = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Display display = getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		setContentView(R.layout.guide);
		guideLayout = (RelativeLayout) findViewById(R.id.layout_guide_all);
		feature1Layout = (RelativeLayout) findViewById(R.id.img_new_feature1);

		TextView bt = (TextView) findViewById(R.id.guide_enter);
		personImage = (ImageView) findViewById(R.id.guide_person);
		// Screens 800 pixels tall or less get a fixed 32-pixel top margin, since setMargins takes
		// raw pixels. For example, a 480×800 screen gets it and a 720×1280 screen does not.
		if (screenHeight <= 800) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) feature1Layout.getLayoutParams();
			params.setMargins(0, 32, 0, 0);
			feature1Layout.setLayoutParams(params);
		}
		// The image's drawable must be an AnimationDrawable, or the cast throws.
		personAnimation = (AnimationDrawable) personImage.getDrawable();
		personAnimation.start();
		bt.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only the enter text registers this listener, so the clicked view is not checked.
		startActivity(new Intent(this, HomeActivity.class));
		// Called right after startActivity, so it sets the animation for this switch. finish()
		// then removes the guide so that Back does not return to it.
		this.overridePendingTransition(R.anim.fade, R.anim.hold);
		this.finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
