/*
 * Posts comments on a special topic and pages through them under DynamicRequest.SPECIAL_API,
 * decoding each reply through ModelResponseHandler.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.SpecialCommentListMode;
import com.calsazo.education.model.StudentSendMessageWhole;

/**
 * 专题视频的评论
 */
public final class CommentSender extends BaseController {

	public CommentSender(Context context) {
		super(context);
	}

	/**
	 * 发表评论，成功回调 StudentSendMessageWhole
	 */
	public final void sendComment(String specialId, String content) {
		// Adding a comment is a POST, and its reply decodes as StudentSendMessageWhole, the same
		// model DynamicRequest.praise uses.
		Requests.send(this, Requests.POST, DynamicRequest.SPECIAL_API + "addComment",
				Requests.params("special_id", specialId, "content", content),
				new ModelResponseHandler(this, StudentSendMessageWhole.class));
	}

	/**
	 * 一页评论，成功回调 SpecialCommentListMode
	 */
	public final void requestComments(String specialId, String pageNo, String pageSize) {
		// Paging is a GET, and pageNo and pageSize pass through as strings, so the caller chooses
		// the page size.
		Requests.send(this, Requests.GET, DynamicRequest.SPECIAL_API + "comments",
				Requests.params("special_id", specialId, "pageNo", pageNo, "pageSize", pageSize),
				new ModelResponseHandler(this, SpecialCommentListMode.class));
	}
}
