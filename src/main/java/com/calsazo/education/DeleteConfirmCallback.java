/*
 * Reply-deletion dialog: confirming sends a delete request for the stored reply id.
 */
package com.calsazo.education;

import com.calsazo.education.callback.KnowledgeRequest;
import com.calsazo.education.widget.DialogCallback;

/**
 * Confirms deleting one's own reply; the result (DeleteReplyModel) comes back to the screen.
 */
final class DeleteConfirmCallback implements DialogCallback {
	final CircleDetailActivity activity;
	final String replyId;

	DeleteConfirmCallback(CircleDetailActivity activity, String replyId) {
		this.activity = activity;
		this.replyId = replyId;
	}

	@Override
	public final void onConfirm() {
		KnowledgeRequest requestManager = new KnowledgeRequest(activity);
		// The activity itself receives the request's success or failure.
		requestManager.setCallback(activity);
		requestManager.deleteReply(replyId);
	}

	@Override
	public final void onCancel() {
	}
}
