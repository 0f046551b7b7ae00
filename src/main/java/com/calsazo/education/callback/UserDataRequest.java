package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.OpsUriModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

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
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, BannerRequest.MESSAGE_API + "count", new RequestParams(),
					new XXBHttpResponseHandler(context, new ResultFieldHandler(this, "count")));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}

	/**
	 * 活动列表，成功回调 OpsUriModel
	 */
	public final void load() {
		RequestParams params = new RequestParams();
		params.put("type", 1);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, "http://webapi.edu-service.example/api/banner/list", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, OpsUriModel.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}
}
