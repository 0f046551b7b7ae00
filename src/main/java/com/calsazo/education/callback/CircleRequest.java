package com.calsazo.education.callback;

import android.content.Context;

import com.google.gson.Gson;
import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.PraiseMode;
import com.calsazo.education.model.PraiseRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

/**
 * 圈子列表里的点赞
 */
public final class CircleRequest extends BaseController {

	/** 是否是“我的帖子”列表 */
	final boolean isMyTopics;

	public CircleRequest(Context context) {
		this(context, false);
	}

	public CircleRequest(Context context, boolean isMyTopics) {
		super(context);
		this.isMyTopics = isMyTopics;
	}

	private void send(String path, RequestParams params) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, KnowledgeRequest.CIRCLE_API + path, params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, PraiseMode.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}

	/**
	 * 批量提交点赞，回调 PraiseMode
	 */
	public final void sendPraises(ArrayList<PraiseRequest> praises) {
		RequestParams params = new RequestParams();
		params.put("praises", new Gson().toJson(praises));
		send("praises", params);
	}

	/**
	 * 赞或取消赞，action 1 为赞，回调 PraiseMode
	 */
	public final void support(String topicId, int action) {
		RequestParams params = new RequestParams();
		params.put("topic_id", topicId);
		params.put("action", action);
		send("praise", params);
	}
}
