package com.weibo.sdk.android.net;

/** Stand-in for the Weibo SDK's request listener (obfuscated name); Weibo cannot be reached here. */
public interface g {
	/** Done. */
	void a();
}
