/*
 * Sends the answer endpoints through one helper that adds the shared answer address and picks GET
 * or POST, pairing each call with a handler for its result type.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.AnswerDetailOuterWhole;
import com.calsazo.education.model.CreatePostData;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * 答题赚积分：回答详情和回复、回答题目
 */
public final class AnswerDataLoader extends BaseController {

	/**
	 * Package-visible because BindingManager also builds its image upload and help addresses from
	 * it.
	 */
	static final String ANSWER_API = "http://webapi.edu-service.example/api/answer/";

	/** 请求来源："answer" 回答详情，"subject" 题目详情 */
	final String tag;

	public AnswerDataLoader(String tag, Context context) {
		super(context);
		this.tag = tag;
	}

	public final void setResultCallback(ResultCallback callback) {
		// Sets the inherited listener, so every request on this loader reports to the same
		// callback.
		this.listener = callback;
	}

	private void send(boolean isPost, String path, RequestParams params, AsyncHttpResponseHandler handler) {
		// true maps to POST and false to GET; among the calls below, only the detail load uses
		// GET.
		Requests.send(this, isPost ? Requests.POST : Requests.GET, ANSWER_API + path, params, handler);
	}

	/**
	 * 回答和它的回复，成功回调 AnswerDetailOuterWhole
	 *
	 * @param loadType 1 从头加载，2 加载更多
	 * @param createTime 从这个时间往后加载，0 为从头
	 */
	public final void load(int loadType, String postId, long createTime, String userId, String replyType) {
		// Numbers are turned into strings before sending; for example, load(1, id, 0, uid, t)
		// sends load_type "1" and createtime "0".
		send(false, "detail", Requests.params("post_id", postId, "load_type", String.valueOf(loadType),
				"createtime", String.valueOf(createTime), "user_id", userId, "reply_type", replyType),
				new ModelResponseHandler(this, AnswerDetailOuterWhole.class));
	}

	/**
	 * 回复一个回答，成功回调 CreatePostData
	 */
	public final void postReply(String postId, String content, String imageUrl, String replyUserId, String type) {
		send(true, "reply", Requests.params("post_id", postId, "content", content, "image_url", imageUrl,
				"reply_user_id", replyUserId, "type", type), new ModelResponseHandler(this, CreatePostData.class));
	}

	/**
	 * 回答一道题，成功回调 CreatePostData
	 */
	public final void createPost(String topicId, String content, String imageUrl, String authorId, String type) {
		send(true, "answer", Requests.params("topic_id", topicId, "content", content, "image_url", imageUrl,
				"author_id", authorId, "type", type), new ModelResponseHandler(this, CreatePostData.class));
	}

	/**
	 * 提问者采纳某位同学的回答，成功回调整个响应的 JSONObject
	 */
	public final void acceptAnswer(String topicId, String replyUserId) {
		// Unlike the other calls here, the result is the whole JSON response, not a parsed model.
		send(true, "accept", Requests.params("topic_id", topicId, "reply_user_id", replyUserId),
				new JsonResponseHandler(this));
	}
}
