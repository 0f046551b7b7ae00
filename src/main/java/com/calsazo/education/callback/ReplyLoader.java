/*
 * Loads one topic with a page of its replies from the answer API by GET, ten per page, parsed
 * through ModelResponseHandler.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.AnswerDetailOuterWhole;

/**
 * 答题赚积分：一道题和它的回答
 */
public final class ReplyLoader extends BaseController {

	public ReplyLoader(Context context) {
		super(context);
	}

	/**
	 * 题目和第 pageNo 页回答（每页 10 条），成功回调 AnswerDetailOuterWhole
	 */
	public final void requestReplies(int pageNo, String topicId) {
		// Offline, Requests reports the network error text instead of sending.
		Requests.send(this, Requests.GET, AnswerDataLoader.ANSWER_API + "replies", Requests.params("topic_id", topicId,
				"pageNo", String.valueOf(pageNo), "pageSize", "10"), new ModelResponseHandler(this, AnswerDetailOuterWhole.class));
	}
}
