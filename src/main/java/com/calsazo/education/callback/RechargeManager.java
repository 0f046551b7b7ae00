/*
 * Wallet operations built on PayController: recharge options by GET and a gold purchase by POST.
 * Both are parsed by ModelResponseHandler and sent through Requests, so offline calls report the
 * network error text.
 */
package com.calsazo.education.callback;

import android.content.Context;

import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.RechargeOptionListModel;
import com.loopj.android.http.RequestParams;

/**
 * 钱包：充值选项、下单支付、上报结果、用金币购买
 */
public final class RechargeManager extends PayController {

	public RechargeManager(Context context) {
		super(context);
	}

	/**
	 * 充值选项，成功回调 RechargeOptionListModel
	 */
	public final void loadOptions() {
		Requests.send(this, Requests.GET, PAY_API + "rechargeOptions", new RequestParams(),
				new ModelResponseHandler(this, RechargeOptionListModel.class));
	}

	/**
	 * 用钱包里的金币购买，金币不够时失败；成功回调 BaseModel，失败回调提示文字
	 *
	 * @param price 价格（金币）
	 */
	public final void purchase(String productId, int price) {
		// No balance check happens on the client; price is sent as its decimal text, for example
		// 30 becomes "30".
		Requests.send(this, Requests.POST, PAY_API + "purchase", Requests.params("productId", productId,
				"price", String.valueOf(price)), new ModelResponseHandler(this, BaseModel.class));
	}
}
