package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the QQ SDK's entry (obfuscated name). QQ cannot be reached here: every share is
 * reported to its listener as failed.
 */
public class c {
	private c() {
	}

	public static c a(String appId, Context context) {
		return new c();
	}

	/** Share to QQ. */
	public void a(Activity activity, Bundle params, b listener) {
		listener.a(new d());
	}

	/** Share to Qzone. */
	public void b(Activity activity, Bundle params, b listener) {
		listener.a(new d());
	}
}
