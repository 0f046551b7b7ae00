package com.tencent.stat;

import android.content.Context;

/** Stand-in for the Tencent MTA stat SDK's user store (obfuscated name); the SDK cannot run here: knows no user. */
public class v_2 {
	private static v_2 instance;

	private v_2() {
	}

	public static synchronized v_2 a(Context context) {
		if (instance == null) {
			instance = new v_2();
		}
		return instance;
	}

	/** The stored user: none. */
	public a_2 b(Context context) {
		return null;
	}
}
