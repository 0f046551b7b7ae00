/*
 * Lets the user drag the floating button: raw screen coordinates are stored on press, and each
 * move adds the finger's delta to the shared static window params and re-lays out the button
 * through the shared window manager.
 */
package com.calsazo.base;

import android.view.MotionEvent;
import android.view.View;

/**
 * 拖动悬浮按钮：按下记下触点，移动时按手指位移更新悬浮窗位置。
 */
final class FloatViewTouchListener implements View.OnTouchListener {
	final BaseFragmentActivity activity;
	private float lastX;
	private float lastY;

	FloatViewTouchListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getRawX();
			lastY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float x = event.getRawX();
			float y = event.getRawY();
			BaseFragmentActivity.params.x += (int) (x - lastX);
			BaseFragmentActivity.params.y += (int) (y - lastY);
			lastX = x;
			lastY = y;
			BaseFragmentActivity.wm.updateViewLayout(activity.btn_floatView, BaseFragmentActivity.params);
			break;
		default:
			break;
		}
		// Returning false leaves the touch unconsumed, so the view can still handle it itself,
		// such as a click.
		return false;
	}
}
