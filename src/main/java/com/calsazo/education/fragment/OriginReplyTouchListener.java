package com.calsazo.education.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touching the message being replied to closes the input bar's keyboard; the touch goes on to the
 * list.
 */
final class OriginReplyTouchListener implements View.OnTouchListener {
	final TeacherMessageFragment fragment;

	OriginReplyTouchListener(TeacherMessageFragment parent) {
		fragment = parent;
	}

	@Override
	public final boolean onTouch(View view, MotionEvent event) {
		// Only the start of a gesture closes the keyboard, and inputView may not exist yet.
		if (event.getAction() == MotionEvent.ACTION_DOWN && fragment.inputView != null) {
			fragment.inputView.hideInput();
		}
		// False leaves the touch unconsumed, so the list still scrolls and clicks.
		return false;
	}
}
