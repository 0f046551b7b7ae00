/*
 * Exposes PayController's public order and report calls under its own name, adding no members.
 */
package com.calsazo.education.callback;

import android.content.Context;

/**
 * 上报会员费/课件费的支付结果（reportOrder）
 */
public final class OrderReporter extends PayController {

	public OrderReporter(Context context) {
		super(context);
	}
}
