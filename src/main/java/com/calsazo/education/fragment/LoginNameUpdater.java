package com.calsazo.education.fragment;

import mobi.icef1timu511.souti.R;

/**
 * Shows the new login name (runs on the UI thread).
 */
final class LoginNameUpdater implements Runnable {
	final PersonalDetailFragment fragment;

	LoginNameUpdater(PersonalDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void run() {
		// Nothing is shown until a new name is set and the view exists.
		if (fragment.newLoginName != null && fragment.nameView != null) {
			fragment.nameView.setText(fragment.newLoginName);
			fragment.nameView.setTextColor(fragment.getResources().getColor(R.color.G1));
		}
	}
}
