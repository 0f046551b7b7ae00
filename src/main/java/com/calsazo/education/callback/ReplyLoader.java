package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.AnswerDetailOuterWhole;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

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
		RequestParams params = new RequestParams();
		params.put("topic_id", topicId);
		params.put("pageSize", pageSize);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, AnswerDataLoader.ANSWER_API + "replies", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, AnswerDetailOuterWhole.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}
}
