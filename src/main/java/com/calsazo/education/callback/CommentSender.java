package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.SpecialCommentListMode;
import com.calsazo.education.model.StudentSendMessageWhole;
import com.loopj.android.http.RequestParams;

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
		RequestParams params = new RequestParams();
		params.put("special_id", specialId);
		params.put("content", content);
		Requests.send(this, Requests.POST, DynamicRequest.SPECIAL_API + "addComment", params,
				new ModelResponseHandler(this, StudentSendMessageWhole.class));
	}

	/**
	 * 一页评论，成功回调 SpecialCommentListMode
	 */
	public final void requestComments(String specialId, String pageNo, String pageSize) {
		RequestParams params = new RequestParams();
		params.put("special_id", specialId);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		Requests.send(this, Requests.GET, DynamicRequest.SPECIAL_API + "comments", params,
				new ModelResponseHandler(this, SpecialCommentListMode.class));
	}
}
