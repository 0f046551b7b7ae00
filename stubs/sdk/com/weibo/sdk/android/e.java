package com.weibo.sdk.android;

/** Stand-in for the Weibo SDK's app credentials (obfuscated name); Weibo cannot be reached here, so they are not kept. */
public class e {
	private e() {
	}

	public static e a(String appKey, String appSecret) {
		return new e();
	}
}
