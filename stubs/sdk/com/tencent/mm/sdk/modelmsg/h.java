package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's send-message request (obfuscated name); WeChat cannot be reached here. */
public class h extends com.tencent.mm.sdk.d.a_2 {
	/** The message. */
	public WXMediaMessage c;
	/** Scene: 0 chat, 1 moments. */
	public int d;
}
