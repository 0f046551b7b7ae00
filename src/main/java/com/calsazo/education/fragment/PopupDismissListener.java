package com.calsazo.education.fragment;

import android.widget.PopupWindow;

/**
 * Clears the menu when it closes, so the next tap builds it again with the current follow label.
 */
final class PopupDismissListener implements PopupWindow.OnDismissListener {
	final TeacherDetailNewFragment fragment;

	PopupDismissListener(TeacherDetailNewFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onDismiss() {
		// Closing the menu in any way clears it, so the next tap builds a fresh one.
		fragment.popupMenu = null;
	}
}
