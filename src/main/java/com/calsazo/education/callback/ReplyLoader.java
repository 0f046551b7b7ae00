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
	 * 题目和前 pageSize 条回答，成功回调 AnswerDetailOuterWhole
	 */
	public final void requestReplies(int pageSize, String topicId) {
		Requests.send(this, Requests.GET, AnswerDataLoader.ANSWER_API + "replies", Requests.params("topic_id", topicId,
				"pageSize", String.valueOf(pageSize)), new ModelResponseHandler(this, AnswerDetailOuterWhole.class));
	}
}
