package com.calsazo.education.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.calsazo.education.event.DragOffsetEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the profile page hosting the list (teacher or friend) whether the list is scrolled to its
 * top, so the header may be dragged only then.
 */
final class DynamicScrollListener implements AbsListView.OnScrollListener {
	final LearnCircleDynamicFragment fragment;
	final TeacherDynamicListFragment teacherFragment;
	/**
	 * Starts true, so nothing is posted while the list sits at its top after the first layout.
	 */
	private boolean atTop = true;

	DynamicScrollListener(LearnCircleDynamicFragment parent) {
		fragment = parent;
		teacherFragment = null;
	}

	DynamicScrollListener(TeacherDynamicListFragment parent) {
		fragment = null;
		teacherFragment = parent;
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		View first = view.getChildAt(0);
		// At the top only when row 0 is first and not scrolled up, e.g. a first child at top -20
		// is not; an empty list counts as at the top.
		boolean top = firstVisibleItem == 0 && (first == null || first.getTop() >= 0);
		// Only a change is announced.
		if (top != atTop) {
			atTop = top;
			DragOffsetEvent event = new DragOffsetEvent();
			// Both flags carry the same value.
			event.offset = top;
			event.touchMode = top;
			EventBus.getDefault().post(event);
		}
	}
}
