package com.tencent.c;

/** Stand-in for the QQ SDK's text helper (obfuscated name). */
public class q {
	private q() {
	}

	/** Whether the text is null or empty. */
	public static boolean e(String text) {
		return text == null || text.length() == 0;
	}
}
