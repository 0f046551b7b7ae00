package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.CollectResultModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 专题页：收藏状态和收藏/取消收藏
 */
public final class SpecialDetailRequest extends BaseController {

	public SpecialDetailRequest(Context context) {
		super(context);
	}

	/**
	 * 专题的收藏状态，成功回调 CollectResultModel
	 */
	public final void load(int specialId) {
		RequestParams params = new RequestParams();
		params.put("special_id", specialId);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.request(context, false, DynamicRequest.SPECIAL_API + "collectState", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, CollectResultModel.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}

	/**
	 * 收藏（action 1）或取消收藏（action 0），成功回调 BaseModel
	 */
	public final void collect(int specialId, int action) {
		RequestParams params = new RequestParams();
		params.put("special_id", specialId);
		params.put("action", action);
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, DynamicRequest.SPECIAL_API + "collect", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, BaseModel.class)));
		} else if (listener != null) {
			listener.onFailure(context.getString(R.string.network_error));
		}
	}
}
