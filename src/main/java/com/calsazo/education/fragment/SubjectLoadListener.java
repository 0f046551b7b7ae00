package com.calsazo.education.fragment;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the textbooks, loads the next page unless one is already loading.
 */
final class SubjectLoadListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MySubjectBookFragement fragment;

	SubjectLoadListener(MySubjectBookFragement parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		// The flag keeps repeated end-of-list events from starting a second request for the same
		// page.
		if (!fragment.loading) {
			fragment.loading = true;
			fragment.loadPage(false, fragment.page);
		}
	}
}
