/*
 * Runnable that posts an Alipay outcome for the order to the given Handler as message what 1.
 */
package com.calsazo.education.callback;

import android.os.Handler;
import android.os.Message;

import com.alipay.android.app.a.b;
import com.calsazo.education.model.PayModel;

/**
 * 支付宝支付（在子线程里执行），结果以消息 1 送出：Object[]{PayModel, 支付宝结果}
 */
final class PayOrderTask implements Runnable {
	final PayController controller;
	final PayModel.Result order;
	final PayModel model;
	final Handler handler;

	PayOrderTask(PayController controller, PayModel.Result order, PayModel model, Handler handler) {
		this.controller = controller;
		this.order = order;
		this.model = model;
		this.handler = handler;
	}

	@Override
	public final void run() {
		// 支付宝服务给出的结果（这里没有可用的支付宝服务，结果总是未支付）
		b result = b.b;
		// The array puts the model first and the result second; a what-1 receiver such as
		// ResultHandler passes it through untouched.
		handler.sendMessage(Message.obtain(handler, 1, new Object[] { model, result }));
	}
}
