package com.tencent.mm.sdk.f;

import android.content.Context;

/**
 * Stand-in for the WeChat SDK's factory (obfuscated name). WeChat cannot be reached here: its API
 * says WeChat is not installed and sends nothing.
 */
public class c {
	private c() {
	}

	public static a_2 a(Context context, String appId) {
		return new Absent();
	}

	public static a_2 b(Context context, String appId) {
		return new Absent();
	}

	/** The API with no WeChat behind it. */
	private static final class Absent implements a_2 {
		@Override
		public boolean a(String appId) {
			return false;
		}

		@Override
		public boolean b() {
			return false;
		}

		@Override
		public int c() {
			return 0;
		}

		@Override
		public void a() {
		}

		@Override
		public boolean a(com.tencent.mm.sdk.d.a_2 req) {
			return false;
		}
	}
}
