package com.tencent.mm.sdk.modelmsg;

/** Stand-in for the WeChat SDK's web-page share object (WeChat cannot be reached here): plain data. */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {
	public String webpageUrl;
}
