package com.tencent.mm.sdk.f;

/** Stand-in for the WeChat SDK's callback from WeChat (obfuscated name); WeChat cannot be reached here. */
public interface b {
	void onReq(com.tencent.mm.sdk.d.a_2 req);

	void onResp(com.tencent.mm.sdk.d.b resp);
}
