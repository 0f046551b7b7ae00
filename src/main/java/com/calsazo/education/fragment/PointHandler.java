package com.calsazo.education.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 0: the book grid was filled, so the picker scrolls down to it; 1: the book grid was hidden, so
 * the picker scrolls back to the top.
 */
final class PointHandler extends Handler {
	final SelectKnowledgePointFragment fragment;

	PointHandler(SelectKnowledgePointFragment parent) {
		fragment = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		// Messages can arrive after the view is gone; they are dropped then.
		if (fragment.bookScrollView == null) {
			return;
		}
		if (msg.what == 0) {
			// The scroll is posted so it runs after layout has measured the newly filled grid; an
			// immediate scroll could stop short.
			fragment.bookScrollView.post(new Runnable() {
				@Override
				public void run() {
					fragment.bookScrollView.fullScroll(View.FOCUS_DOWN);
				}
			});
		} else if (msg.what == 1) {
			fragment.bookScrollView.scrollTo(0, 0);
		}
	}
}
