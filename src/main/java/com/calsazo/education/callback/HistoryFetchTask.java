/*
 * Syncs the user's photo-question history from the server page by page and deletes records in
 * bulk. execute and executeNow build the same request, one asynchronous and one on the calling
 * thread. HistoryListHandler stores each page locally and then calls the registered
 * ResultReceiveInterface. setListener must be called before a sync for that notice to fire.
 */
package com.calsazo.education.callback;

import android.content.Context;
import android.text.TextUtils;

import com.calsazo.education.model.BaseModel;
import com.loopj.android.http.RequestParams;

/**
 * 拍题记录：从服务端同步到本地（列表从本地读取），批量删除
 */
public final class HistoryFetchTask extends BaseController {

	static final String HISTORY_API = "http://webapi.edu-service.example/api/question/";

	ResultReceiveInterface receiver;

	/**
	 * 同步完成后的通知
	 */
	public interface ResultReceiveInterface {
		void get();
	}

	public HistoryFetchTask(Context context) {
		super(context);
	}

	public final void setListener(ResultReceiveInterface receiver) {
		this.receiver = receiver;
	}

	/**
	 * 同步一页记录，成功回调本页条数（Integer）
	 *
	 * @param isRefresh 是否从最新一条开始
	 * @param lastId 从这条记录往前加载，空为最新一页
	 */
	public final void execute(boolean isRefresh, String lastId) {
		// A refresh ignores lastId, so execute(true, "abc") asks for the newest page, the same as
		// start().
		send(Requests.GET, isRefresh ? null : lastId);
	}

	/**
	 * 在当前线程同步一页记录（不能在主线程调用），lastId 为空时是最新一页；成功回调本页条数（Integer）
	 */
	public final void executeNow(String lastId) {
		send(Requests.SYNC_GET, lastId);
	}

	private void send(int method, String lastId) {
		RequestParams params = new RequestParams();
		// A null or empty lastId leaves out last_id entirely, which asks for the newest page.
		if (!TextUtils.isEmpty(lastId)) {
			params.put("last_id", lastId);
		}
		// Every page request carries count 20, whichever entry point sent it.
		params.put("count", 20);
		Requests.send(this, method, HISTORY_API + "history", params, new HistoryListHandler(this));
	}

	/**
	 * 同步最新一页记录，完成后通知 ResultReceiveInterface
	 */
	public final void start() {
		execute(true, null);
	}

	/**
	 * 删除记录，imageUuids 为逗号分隔的图片 id，成功回调 BaseModel
	 */
	public final void deleteImages(String imageUuids) {
		Requests.send(this, Requests.POST, HISTORY_API + "deleteHistory", Requests.params("image_ids", imageUuids),
				new ModelResponseHandler(this, BaseModel.class));
	}
}
