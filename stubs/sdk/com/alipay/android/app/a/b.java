package com.alipay.android.app.a;

/**
 * Stand-in for the Alipay SDK's payment result (obfuscated name), whose service cannot be reached
 * here. Billing stand-in: a payment never goes through, so every result says unpaid.
 */
public class b {
	/** The result every payment gets here: not paid. */
	public static final b b = new b("4000", "支付服务不可用, 未支付");

	/** Result status code ("9000" would mean paid; never given here). */
	public String a;
	/** Result memo. */
	public String c;

	public b(String status, String memo) {
		this.a = status;
		this.c = memo;
	}
}
