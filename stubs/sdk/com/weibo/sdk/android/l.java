package com.weibo.sdk.android;

/** Stand-in for the Weibo SDK's sign-in page error (obfuscated name); Weibo cannot be reached here. */
public class l extends Throwable {
	public l(String message) {
		super(message);
	}
}
