package com.calsazo.education.fragment;

import android.database.Cursor;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * At the end of the list, asks for the messages before the oldest one shown.
 */
final class MessageLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener {
	final MessageListFragment fragment;
	/**
	 * Only [1] is used here; it holds the oldest time last asked for.
	 */
	private final Long[] maxMessageTime = new Long[2];

	MessageLastItemListener(MessageListFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onLastItemVisible() {
		loadOlder(fragment, maxMessageTime);
	}

	/**
	 * Asks for the page before the oldest createtime in the list; the same oldest time is not
	 * asked for twice in a row.
	 */
	static void loadOlder(MessageListFragment fragment, Long[] times) {
		Cursor cursor = fragment.adapter == null ? null : fragment.adapter.getCursor();
		if (cursor == null || cursor.isClosed() || cursor.getCount() == 0) {
			return;
		}
		int column = cursor.getColumnIndex("createtime");
		// Times 900, 400, 700 give 400, and the request asks for messages before 400.
		long oldest = Long.MAX_VALUE;
		// The position is saved and restored so the scan does not move the cursor the adapter
		// binds rows from.
		int position = cursor.getPosition();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			oldest = Math.min(oldest, cursor.getLong(column));
		}
		cursor.moveToPosition(position);
		// Repeated end-of-list callbacks on an unchanged list do not ask for the same page again.
		if (times[1] != null && times[1] == oldest) {
			return;
		}
		times[1] = oldest;
		fragment.loadMessages(false, fragment.type, oldest, false);
	}
}
