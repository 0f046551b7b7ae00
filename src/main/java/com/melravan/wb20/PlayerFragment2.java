package com.melravan.wb20;

import android.app.Activity;
import android.os.Bundle;

import com.melravan.DrawingCanvas;

/**
 * Plays back a smart-pen recording: the strokes of the extra "index" over the question image
 * "image", in step with the audio "audio".
 */
public class PlayerFragment2 extends Activity {
	private DrawingCanvas canvas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		canvas = new DrawingCanvas(this);
		setContentView(canvas);
		// A missing extra arrives as null and is passed on as it is.
		canvas.play(getIntent().getStringExtra("index"), getIntent().getStringExtra("image"),
				getIntent().getStringExtra("audio"));
	}

	@Override
	protected void onResume() {
		super.onResume();
		canvas.onResume();
	}

	@Override
	protected void onPause() {
		// The canvas pauses before the activity and stops before it is destroyed, so playback ends
		// while the activity is still valid.
		canvas.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		canvas.stop();
		super.onDestroy();
	}
}
