package com.calsazo.education.fragment;

import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the list, loads the next posts: type 2 by page index, types 1 and 3 before the
 * oldest post listed.
 */
final class LastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final AnswerEarnScoreFragment fragment;

	LastItemListener(AnswerEarnScoreFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		loadMore();
	}

	/**
	 * false when there is nothing listed to page from.
	 */
	final boolean loadMore() {
		if (fragment.listType == 2) {
			fragment.loadPosts(2, fragment.pageIndex);
			return true;
		}
		// Type 3 pages its own adapter; any other type besides 2 uses cursorAdapter.
		CursorAdapter adapter = fragment.listType == 3 ? fragment.myAskAdapter : fragment.cursorAdapter;
		Cursor cursor = adapter == null ? null : adapter.getCursor();
		// With nothing listed there is no oldest time to page from, so no request is made.
		if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
			return false;
		}
		int column = cursor.getColumnIndex("createtime");
		// Starts at MAX_VALUE so any row's time is smaller; times 300, 120, 250 give 120.
		long oldest = Long.MAX_VALUE;
		// The position is saved and restored so the scan does not move the cursor the adapter
		// binds rows from.
		int position = cursor.getPosition();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			oldest = Math.min(oldest, cursor.getLong(column));
		}
		cursor.moveToPosition(position);
		fragment.loadPosts(2, oldest);
		return true;
	}
}
