package com.calsazo.education.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * A pull reloads the teacher's message summary; the pull ends at once (the list is replaced when
 * the summary arrives).
 */
final class TeacherMessageListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
	final TeacherMessageListFragment fragment;

	TeacherMessageListRefreshListener(TeacherMessageListFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
		fragment.loadMessages(fragment.teacherId);
		// The pull ends right after the request starts, not when it answers, so the spinner never
		// waits on the network.
		refreshView.onRefreshComplete();
	}
}
