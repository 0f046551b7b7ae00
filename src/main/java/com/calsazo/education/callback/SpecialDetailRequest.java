package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.CollectResultModel;
import com.loopj.android.http.RequestParams;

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
		Requests.send(this, Requests.GET, DynamicRequest.SPECIAL_API + "collectState", params,
				new ModelResponseHandler(this, CollectResultModel.class));
	}

	/**
	 * 收藏（action 1）或取消收藏（action 0），成功回调 BaseModel
	 */
	public final void collect(int specialId, int action) {
		RequestParams params = new RequestParams();
		params.put("special_id", specialId);
		params.put("action", action);
		Requests.send(this, Requests.POST, DynamicRequest.SPECIAL_API + "collect", params,
				new ModelResponseHandler(this, BaseModel.class));
	}
}
