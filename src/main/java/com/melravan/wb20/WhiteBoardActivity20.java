package com.melravan.wb20;

import android.os.Bundle;
import android.view.WindowManager;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.melravan.utils.BitmapUtil;
import com.melravan.utils.Utils;

/**
 * Base of the smart-pen board: a libGDX application window that takes the recording's file paths
 * (extras index, audio, screen, image) and the board type from its intent.
 */
public class WhiteBoardActivity20 extends AndroidApplication {
	// 0: blank board; 1 and 2: the question image is shown first, to be placed by the teacher.
	public int boardType = 0;
	// Space kept around the question image, in pixels.
	public float imageMarginLeft;
	public float imageMarginTop;
	public float imageMarginRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The recording's file paths must be read from the intent before anything writes to them.
		Utils.initFilePaths(this, getIntent());
		// A missing extra gives 0, a blank board.
		boardType = getIntent().getIntExtra("boardType", 0);
		// 10 dp converted to pixels for this screen, e.g. 20 px at density 2.
		imageMarginLeft = BitmapUtil.dip2px(this, 10);
		imageMarginTop = BitmapUtil.dip2px(this, 10);
		imageMarginRight = BitmapUtil.dip2px(this, 10);
	}
}
