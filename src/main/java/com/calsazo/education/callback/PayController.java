/*
 * Starts and reports payments against the payment API. createOrder picks the result Handler,
 * either the caller's or a main-looper ResultHandler that forwards to the listener. Offline it
 * sends an error message whose what code depends on platform; online it posts createOrder with a
 * PayResponseHandler carrying platform and handler. startWxPay sends a WeChat result message, and
 * reportOrder posts a payment outcome back to the server.
 */
package com.calsazo.education.callback;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.calsazo.net.ActivityHelper;
import com.calsazo.net.NetworkUtil;
import com.calsazo.education.model.BaseModel;
import com.calsazo.education.model.WXPayModel;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.XXBHttpResponseHandler;

import mobi.icef1timu511.souti.R;

/**
 * 下单和支付：先向支付服务下单，再调起支付宝（平台 1）或微信支付（平台 3），支付结果上报给服务端。
 * 结果通过 Handler 消息送出：1 支付宝结果 Object[]{PayModel, 支付宝结果}，2 支付宝出错（文字），
 * 3 微信支付结果 Intent（order、err），4 微信支付出错（文字）。
 * 调用方没有给 Handler 时，1、3 交给回调的 onSuccess，2、4 交给 onFailure。
 */
public class PayController extends BaseController {

	static final String PAY_API = "https://pay.edu-service.example/payment/api/";

	public PayController(Context context) {
		super(context);
	}

	/**
	 * 下单并支付
	 *
	 * @param params 下单参数（chargeCateId 等）
	 * @param platform 1 支付宝，3 微信支付
	 * @param payListener 接收支付结果的 Handler；不是 Handler 时结果交给回调
	 */
	public final void createOrder(RequestParams params, int platform, Object payListener) {
		// Any payListener that is not a Handler, null included, falls back to a ResultHandler
		// bound to this controller's listener.
		Handler handler = payListener instanceof Handler ? (Handler) payListener : new ResultHandler(this);
		if (!NetworkUtil.isNetworkAvailable(context)) {
			// Offline errors use what 4 for platform 3 and what 2 for any other platform, so
			// ResultHandler routes either one to onFailure.
			handler.sendMessage(Message.obtain(handler, platform == 3 ? 4 : 2, context.getString(R.string.network_error)));
			return;
		}
		ActivityHelper.post(context, false, PAY_API + "createOrder", params,
				new XXBHttpResponseHandler(context, new PayResponseHandler(this, platform, handler)));
	}

	/**
	 * 微信支付：这里没有可用的微信支付服务，订单按未支付结束
	 */
	final void startWxPay(WXPayModel model, Handler handler) {
		Intent data = new Intent();
		data.putExtra("order", model.result == null ? null : model.result.orderNo);
		data.putExtra("err", "微信支付不可用, 未支付");
		handler.sendMessage(Message.obtain(handler, 3, data));
	}

	/**
	 * 上报支付结果
	 *
	 * @param code 支付平台给出的结果码
	 * @param payType 1 支付宝，3 微信支付
	 */
	public final void reportOrder(String orderNo, String code, String msg, int payType) {
		RequestParams params = new RequestParams();
		params.put("orderNo", orderNo);
		params.put("code", code);
		params.put("msg", msg);
		params.put("payType", payType);
		// Offline reports are dropped with no callback. Online reports are parsed as a plain
		// BaseModel.
		if (NetworkUtil.isNetworkAvailable(context)) {
			ActivityHelper.post(context, false, PAY_API + "reportOrder", params,
					new XXBHttpResponseHandler(context, new ModelResponseHandler(this, BaseModel.class)));
		}
	}

	/**
	 * 没有 Handler 时把支付结果交给回调
	 */
	static final class ResultHandler extends Handler {
		final PayController owner;

		ResultHandler(PayController owner) {
			// Bound to the main looper, so listener callbacks run on the UI thread whatever thread
			// sends the message.
			super(Looper.getMainLooper());
			this.owner = owner;
		}

		@Override
		public final void handleMessage(Message msg) {
			if (owner.listener == null) {
				return;
			}
			// what 1 and 3 are successes; 2, 4 and any other code go to onFailure.
			if (msg.what == 1 || msg.what == 3) {
				owner.listener.onSuccess(msg.obj);
			} else {
				owner.listener.onFailure(msg.obj);
			}
		}
	}
}
