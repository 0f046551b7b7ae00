package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.MyAskPostWhole;
import com.calsazo.education.model.PostWhole;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 答题赚积分的题目列表：写入帖子表（列表从本地读取）后回调
 */
public final class PostListRequest extends BaseController {

	public PostListRequest(Context context) {
		super(context);
	}

	public final void setResultCallback(ResultCallback callback) {
		this.listener = callback;
	}

	private void send(String path, RequestParams params, Class<?> modelClass, boolean clear, String listType) {
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, AnswerDataLoader.ANSWER_API + path, params,
					new XXBHttpResponseHandler(context, new PostListHandler(this, modelClass, clear, listType)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}

	/**
	 * 我回答过的题，第 pageIndex 页（从 1 起），成功回调 PostWhole
	 */
	public final void requestPosts(int pageIndex) {
		RequestParams params = new RequestParams();
		params.put("pageNo", pageIndex);
		params.put("pageSize", 10);
		send("myAnswers", params, PostWhole.class, pageIndex <= 1, "2");
	}

	/**
	 * 可以回答的题，按年级、科目、回答状态筛选，成功回调 PostWhole
	 *
	 * @param lastTime 从这个时间往前加载，0 为最新一页
	 */
	public final void requestPosts(int page, String grade, String subject, String replyStatus, long lastTime) {
		RequestParams params = new RequestParams();
		params.put("pageNo", page);
		params.put("grade", grade);
		params.put("subject", subject);
		params.put("reply_status", replyStatus);
		params.put("last_time", lastTime);
		params.put("pageSize", 10);
		send("topics", params, PostWhole.class, lastTime == 0, "1");
	}

	/**
	 * 我提问的题，成功回调 MyAskPostWhole
	 */
	public final void requestPosts(int page, long lastTime) {
		RequestParams params = new RequestParams();
		params.put("pageNo", page);
		params.put("last_time", lastTime);
		params.put("pageSize", 10);
		send("myQuestions", params, MyAskPostWhole.class, lastTime == 0, "3");
	}
}
