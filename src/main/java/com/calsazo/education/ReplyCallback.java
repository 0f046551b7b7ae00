package com.calsazo.education;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.model.TopicListModel;
import com.calsazo.util.ToastUtil;

/**
 * Detail of a post opened from a notification or the list (only its id is known): the request
 * stores the post, which is then read back and shown like a post handed over whole.
 */
final class ReplyCallback implements ResultCallback {
	final CircleDetailActivity activity;
	final String topicId;

	ReplyCallback(CircleDetailActivity activity, String topicId) {
		this.activity = activity;
		this.topicId = topicId;
	}

	@Override
	public final void onSuccess(Object result) {
		if (activity.isFinishing()) {
			return;
		}
		// as for a post handed over whole (onCreate)
		activity.showStoredPost(topicId);
	}

	@Override
	public final void onFailure(Object result) {
		if (result instanceof TopicListModel) {
			ToastUtil.showToast(activity, ((TopicListModel) result).msg);
		}
	}
}
