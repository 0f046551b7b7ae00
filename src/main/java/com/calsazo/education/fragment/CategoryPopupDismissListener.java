package com.calsazo.education.fragment;

import android.widget.PopupWindow;

/**
 * The plans popup closed: it is built again the next time.
 */
final class CategoryPopupDismissListener implements PopupWindow.OnDismissListener {
	final XxbMemberFragment fragment;

	CategoryPopupDismissListener(XxbMemberFragment parent) {
		fragment = parent;
	}

	/**
	 * Runs however the popup closes, including the dismiss on a plan tap.
	 */
	@Override
	public final void onDismiss() {
		XxbMemberFragment.clearCategoryPopup(fragment);
	}
}
