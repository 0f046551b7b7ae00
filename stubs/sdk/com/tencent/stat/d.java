package com.tencent.stat;

import android.content.Context;

/** Stand-in for the Tencent MTA stat SDK's app settings (obfuscated name); the SDK cannot run here: nothing is configured. */
public class d {
	private d() {
	}

	/** App key: none. */
	public static String a(Context context) {
		return null;
	}

	/** Installation channel: none. */
	public static String b(Context context) {
		return null;
	}

	/** Custom user id: none. */
	public static String c(Context context) {
		return null;
	}

	/** Device id (mid): none. */
	public static String d(Context context) {
		return null;
	}
}
