package com.melravan;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.melravan.utils.Utils;

/**
 * Hosts the whiteboard recorder (DrawFragment). With viewMode 1 it plays back the recording given
 * by the extras index, audio and image instead.
 */
public class WhiteBoardActivity extends FragmentActivity {
	private DrawFragment drawFragment;
	private DrawingCanvas previewCanvas;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Preview mode never calls initFilePaths; the player takes its three paths straight from
		// the extras.
		if (getIntent().getIntExtra("viewMode", 0) == 1) {
			previewCanvas = new DrawingCanvas(this);
			setContentView(previewCanvas);
			previewCanvas.play(getIntent().getStringExtra("index"), getIntent().getStringExtra("image"),
					getIntent().getStringExtra("audio"));
		} else {
			Utils.initFilePaths(this, getIntent());
			drawFragment = new DrawFragment();
			// android.R.id.content is the activity's root, so the fragment fills the screen.
			getSupportFragmentManager().beginTransaction().replace(android.R.id.content, drawFragment).commit();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The canvas is created only in preview mode, so it must get the pause and resume calls
		// here.
		if (previewCanvas != null)
			previewCanvas.onResume();
	}

	@Override
	protected void onPause() {
		if (previewCanvas != null)
			previewCanvas.onPause();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// stop() runs before super.onDestroy() so playback ends while the activity is still valid.
		if (previewCanvas != null)
			previewCanvas.stop();
		super.onDestroy();
	}

	// Leaving the recorder asks first, since the recording would be lost.
	@Override
	public void onBackPressed() {
		// In preview mode drawFragment is null, so back just closes the activity.
		if (drawFragment != null)
			drawFragment.showExitDialog();
		else
			super.onBackPressed();
	}
}
