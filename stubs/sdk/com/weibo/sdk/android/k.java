package com.weibo.sdk.android;

/** Stand-in for the Weibo SDK's error (obfuscated name); Weibo cannot be reached here. */
public class k extends Exception {
	public k(String message) {
		super(message);
	}
}
