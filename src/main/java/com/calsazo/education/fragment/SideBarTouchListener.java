package com.calsazo.education.fragment;

import com.calsazo.education.contacts.OnLetterChangedListener;

/**
 * Touching a letter on the side bar scrolls the school list to the first school under it.
 */
final class SideBarTouchListener implements OnLetterChangedListener {
	final NewSchoolFragment fragment;

	SideBarTouchListener(NewSchoolFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLetterChanged(String letter) {
		// Empty letters and a list not yet filled are ignored.
		if (fragment.adapter == null || letter == null || letter.length() == 0) {
			return;
		}
		// Only the first character counts. -1 means no school starts with it, so the list stays
		// where it is.
		int position = fragment.adapter.getPositionForSection(letter.charAt(0));
		if (position != -1) {
			fragment.listView.setSelection(position);
		}
	}
}
