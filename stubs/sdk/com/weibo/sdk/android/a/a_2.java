package com.weibo.sdk.android.a;

import com.weibo.sdk.android.net.g;

/** Stand-in for the Weibo SDK's status API (obfuscated name). Weibo cannot be reached here: nothing is posted and the listener is never told it was. */
public class a_2 {
	public a_2(com.weibo.sdk.android.a_2 token) {
	}

	/** Posts a status with an image. */
	public void a(String imageUrl, g listener) {
	}
}
