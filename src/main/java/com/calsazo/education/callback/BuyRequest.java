/*
 * Sends one member purchase request for an item and hands the reply to ModelResponseHandler, which
 * decodes it as BaseModel. The request carries the item id, the numeric type and a preview flag.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;

/**
 * 会员领取习题集（会员有效期内不另付费）
 */
public final class BuyRequest extends BaseController {

	public BuyRequest(Context context) {
		super(context);
	}

	/**
	 * 会员购买，服务端确认是会员才成功；成功回调 BaseModel，失败（非会员等）回调提示文字
	 *
	 * @param type 商品类型，2 为习题集
	 * @param preview 是否只是试看
	 */
	public final void buy(String exercisesId, int type, boolean preview) {
		// type is sent as decimal text, and preview as "1" or "0".
		Requests.send(this, Requests.POST, "https://pay.edu-service.example/payment/api/memberBuy",
				Requests.params("exercises_id", exercisesId, "type", String.valueOf(type),
				"preview", preview ? "1" : "0"), new ModelResponseHandler(this, BaseModel.class));
	}
}
