/*
 * Two circle-entry requests by GET. The first reads the unread count from result.count through
 * ResultFieldHandler. The second parses the banner list of type 1 into OpsUriModel.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.OpsUriModel;
import com.loopj.android.http.RequestParams;

/**
 * 圈子入口的新消息数和活动列表
 */
public final class UserDataRequest extends BaseController {

	public UserDataRequest(Context context) {
		super(context);
	}

	/**
	 * 圈子的新消息数，成功回调 Integer
	 */
	public final void request() {
		// Offline, either call reports the network error text through Requests.
		Requests.send(this, Requests.GET, BannerRequest.MESSAGE_API + "count", new RequestParams(),
				new ResultFieldHandler(this, "count"));
	}

	/**
	 * 活动列表，成功回调 OpsUriModel
	 */
	public final void load() {
		Requests.send(this, Requests.GET, "http://webapi.edu-service.example/api/banner/list",
				Requests.params("type", "1"), new ModelResponseHandler(this, OpsUriModel.class));
	}
}
