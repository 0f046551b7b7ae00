/*
 * Reads and changes a special's favorite state on the special API: the read by GET, the change by
 * POST. Both responses are parsed into models by ModelResponseHandler.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.CollectResultModel;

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
		Requests.send(this, Requests.GET, DynamicRequest.SPECIAL_API + "collectState",
				Requests.params("special_id", String.valueOf(specialId)),
				new ModelResponseHandler(this, CollectResultModel.class));
	}

	/**
	 * 收藏（action 1）或取消收藏（action 0），成功回调 BaseModel
	 */
	public final void collect(int specialId, int action) {
		// action is sent as its number; values other than 1 and 0 are not checked here.
		Requests.send(this, Requests.POST, DynamicRequest.SPECIAL_API + "collect",
				Requests.params("special_id", String.valueOf(specialId), "action", String.valueOf(action)),
				new ModelResponseHandler(this, BaseModel.class));
	}
}
