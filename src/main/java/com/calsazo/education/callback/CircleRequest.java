/*
 * Posts praise actions for circle topics. Both public methods go through send, which targets
 * KnowledgeRequest.CIRCLE_API plus a path and decodes the reply as PraiseMode.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.calsazo.education.model.PraiseMode;
import com.calsazo.education.model.PraiseRequest;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

/**
 * 圈子列表里的点赞
 */
public final class CircleRequest extends BaseController {

	/** 是否是“我的帖子”列表 */
	final boolean isMyTopics;

	public CircleRequest(Context context) {
		// Defaults isMyTopics to false.
		this(context, false);
	}

	public CircleRequest(Context context, boolean isMyTopics) {
		super(context);
		this.isMyTopics = isMyTopics;
	}

	private void send(String path, RequestParams params) {
		Requests.send(this, Requests.POST, KnowledgeRequest.CIRCLE_API + path, params,
				new ModelResponseHandler(this, PraiseMode.class));
	}

	/**
	 * 批量提交点赞，回调 PraiseMode
	 */
	public final void sendPraises(ArrayList<PraiseRequest> praises) {
		// The whole list is serialized to one JSON string with a fresh Gson and sent as the single
		// praises field.
		send("praises", Requests.params("praises", new Gson().toJson(praises)));
	}

	/**
	 * 赞或取消赞，action 1 为赞，回调 PraiseMode
	 */
	public final void support(String topicId, int action) {
		send("praise", Requests.params("topic_id", topicId, "action", String.valueOf(action)));
	}
}
