package com.tencent.mm.sdk.modelbase;

/** Stand-in for the WeChat SDK's answer from WeChat (WeChat cannot be reached here). */
public abstract class BaseResp {
	/** 0 is success. */
	public int errCode;

	/** The kind of request answered (5 = pay). */
	public abstract int getType();
}
