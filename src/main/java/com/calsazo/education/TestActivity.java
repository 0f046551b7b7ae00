/*
 * Test screen that shows its layout and tries to open the device camera as soon as it is created.
 */
package com.calsazo.education;

import android.annotation.SuppressLint;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;

import com.calsazo.base.BaseFragmentActivity;

import mobi.icef1timu511.souti.R;

@SuppressLint("HandlerLeak")
public class TestActivity extends BaseFragmentActivity implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		openCamera();
	}

	/**
	 * Returns the opened Camera, or null when Camera.open() throws, for example while another app
	 * holds the camera.
	 */
	private static Camera openCamera() {
		Camera c = null;
		try{
			c = Camera.open();
		} catch (Exception e){}
		return c;
	}

	@Override
	public void onClick(View v) { }
}
