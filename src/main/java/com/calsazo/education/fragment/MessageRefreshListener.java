package com.calsazo.education.fragment;

import android.widget.ListView;

import com.calsazo.education.model.TeacherMessageListItem;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Message list: pulling down asks for the newest page again, pulling up for the page before the
 * oldest message shown. Teacher message board: pulling down shows the older messages above the
 * first one shown (the board lists the newest at the bottom).
 */
final class MessageRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final MessageListFragment fragment;
	/** [0] newest, [1] oldest message time asked for */
	final Long[] maxMessageTime;
	final TeacherMessageFragment teacherFragment;

	/**
	 * Pull-up reads and updates this array through MessageLastItemListener.loadOlder.
	 */
	MessageRefreshListener(MessageListFragment parent, Long[] times) {
		fragment = parent;
		maxMessageTime = times;
		teacherFragment = null;
	}

	/**
	 * Board mode: the message-list fields stay null, and every method checks teacherFragment
	 * first.
	 */
	MessageRefreshListener(TeacherMessageFragment parent) {
		fragment = null;
		maxMessageTime = null;
		teacherFragment = parent;
	}

	@Override
	public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (teacherFragment != null) {
			TeacherMessageFragment owner = teacherFragment;
			// With nothing shown there is no first message to page from, so the board is loaded
			// afresh.
			if (owner.adapter == null || owner.adapter.getMessages().isEmpty()) {
				owner.refreshMessages(false);
			} else {
				TeacherMessageListItem first = owner.adapter.getMessages().getFirst();
				// The first message's id marks where the older page ends.
				owner.requestMessages(false, owner.teacherId, owner.parentMessageId, first.id, false);
			}
			return;
		}
		// Only the newest time is reset; the oldest time asked for is kept.
		maxMessageTime[0] = 0L;
		fragment.loadMessages(false, fragment.type, 0, true);
		// The list is read from the message table, which the request fills.
		refreshView.onRefreshComplete();
	}

	@Override
	public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		if (teacherFragment != null) {
			// The board loads nothing at its bottom, so the pull just ends.
			refreshView.onRefreshComplete();
			return;
		}
		MessageLastItemListener.loadOlder(fragment, maxMessageTime);
		// Ended at once; the list updates from the message table.
		refreshView.onRefreshComplete();
	}
}
