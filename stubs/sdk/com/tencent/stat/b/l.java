package com.tencent.stat.b;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Stand-in for the Tencent MTA stat SDK's helpers (obfuscated name); the SDK cannot run here. */
public class l {
	private l() {
	}

	/** Event index: none counted. */
	public static int s(Context context) {
		return 0;
	}

	/** App version name: none. */
	public static String m(Context context) {
		return null;
	}

	/** First-launch flag: 0. */
	public static int x(Context context) {
		return 0;
	}

	/** Puts the value under the key when there is one. */
	public static void a(JSONObject json, String key, String value) throws JSONException {
		if (value != null && value.length() > 0) {
			json.put(key, value);
		}
	}
}
