package com.tencent.mm.sdk.d;

/** Stand-in for the WeChat SDK's base request (obfuscated name); WeChat cannot be reached here. */
public abstract class a_2 {
	/** Transaction id. */
	public String a;
}
