/*
 * Fetches three kinds of post lists from the answer API by GET, ten per page. Each goes through a
 * PostListHandler that writes rows under its own list_type ("1", "2" or "3") before the listener
 * hears back. The clear flag decides whether that list is wiped first.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.MyAskPostWhole;
import com.calsazo.education.model.PostWhole;
import com.loopj.android.http.RequestParams;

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
		Requests.send(this, Requests.GET, AnswerDataLoader.ANSWER_API + path, params,
				new PostListHandler(this, modelClass, clear, listType));
	}

	/**
	 * 我回答过的题，第 pageIndex 页（从 1 起），成功回调 PostWhole
	 */
	public final void requestPosts(int pageIndex) {
		// A pageIndex of 1 or below clears list 2; for example, pageIndex 3 appends to it.
		send("myAnswers", Requests.params("pageNo", String.valueOf(pageIndex), "pageSize", "10"), PostWhole.class,
				pageIndex <= 1, "2");
	}

	/**
	 * 可以回答的题，按年级、科目、回答状态筛选，成功回调 PostWhole
	 *
	 * @param lastTime 从这个时间往前加载，0 为最新一页
	 */
	public final void requestPosts(int page, String grade, String subject, String replyStatus, long lastTime) {
		// Here the first page is marked by lastTime 0, not by page, so only a lastTime of 0 clears
		// list 1.
		send("topics", Requests.params("pageNo", String.valueOf(page), "grade", grade, "subject", subject,
				"reply_status", replyStatus, "last_time", String.valueOf(lastTime), "pageSize", "10"), PostWhole.class,
				lastTime == 0, "1");
	}

	/**
	 * 我提问的题，成功回调 MyAskPostWhole
	 */
	public final void requestPosts(int page, long lastTime) {
		// Same rule for list 3: lastTime 0 clears it before writing.
		send("myQuestions", Requests.params("pageNo", String.valueOf(page), "last_time", String.valueOf(lastTime),
				"pageSize", "10"), MyAskPostWhole.class, lastTime == 0, "3");
	}
}
