package com.weibo.sdk.android.b;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.e;
import com.weibo.sdk.android.g;
import com.weibo.sdk.android.k;

/**
 * Stand-in for the Weibo SDK's single sign-on (obfuscated name). Weibo cannot be reached here:
 * sign-in is reported to its listener as failed.
 */
public class a_2 {
	public a_2(Activity activity, e appInfo) {
	}

	/** Starts sign-in. */
	public void a(g listener) {
		listener.a(new k("新浪微博不可用"));
	}

	/** The sign-in activity's result: none comes back here. */
	public void a(int requestCode, int resultCode, Intent data) {
	}
}
