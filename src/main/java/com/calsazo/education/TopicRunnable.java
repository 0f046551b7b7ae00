package com.calsazo.education;

import android.view.View;

import com.calsazo.education.model.TopicListModel;

/**
 * A page of replies has been stored (the list follows the store): the empty hint shows only while
 * the post has no reply at all.
 */
final class TopicRunnable implements Runnable {
	final CircleDetailActivity activity;
	final TopicListModel model;

	TopicRunnable(CircleDetailActivity activity, TopicListModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public final void run() {
		// There is nothing to update if the empty hint view does not exist.
		if (activity.emptyListView == null) {
			return;
		}
		boolean pageHasReplies = model.result != null && model.result.replies != null
				&& !model.result.replies.isEmpty();
		// Earlier pages count too: an empty page while 10 replies are shown still hides the hint.
		if (pageHasReplies || (activity.adapter != null && activity.adapter.getCount() > 0)) {
			activity.emptyListView.setVisibility(View.GONE);
		} else {
			activity.emptyListView.setVisibility(View.VISIBLE);
		}
	}
}
