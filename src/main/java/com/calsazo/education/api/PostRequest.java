/*
 * Loads one circle post by topic id and delivers the parsed TopicListModel through the
 * controller's listener.
 */
package com.calsazo.education.api;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.callback.BaseController;
import com.calsazo.education.callback.ModelResponseHandler;
import com.calsazo.education.model.TopicListModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

/**
 * 加载一个圈子帖子
 */
public final class PostRequest extends BaseController {

	private final Context context;

	public PostRequest(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * 帖子详情，回调 TopicListModel（不论 status）
	 */
	public final void load(String topicId) {
		RequestParams params = new RequestParams();
		params.put("topic_id", topicId);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-service.example/api/circle/topic", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, TopicListModel.class, true)));
		} else if (listener != null) {
			// Offline, the request is skipped and a listener that is set gets a null argument, so
			// callbacks must handle null as well as a model.
			listener.onFailure(null);
		}
	}
}
