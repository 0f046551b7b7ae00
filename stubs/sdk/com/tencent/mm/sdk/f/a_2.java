package com.tencent.mm.sdk.f;

/** Stand-in for the WeChat SDK's API (obfuscated name); WeChat cannot be reached here. */
public interface a_2 {
	/** Registers the app id. */
	boolean a(String appId);

	/** Whether WeChat is installed. */
	boolean b();

	/** The installed WeChat's supported API level. */
	int c();

	/** Releases the API. */
	void a();

	/** Sends a request to WeChat. */
	boolean a(com.tencent.mm.sdk.d.a_2 req);
}
