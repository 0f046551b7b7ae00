package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/** Stand-in for the WeChat SDK's share message (WeChat cannot be reached here): plain data. */
public class WXMediaMessage {
	/** What the message carries (a web page here). */
	public interface IMediaObject {
	}

	public IMediaObject mediaObject;
	public String title;
	public String description;
	private Bitmap thumb;

	public final void setThumbImage(Bitmap bitmap) {
		// Only keeps the bitmap; the WeChat SDK compresses it into the message's thumbnail bytes.
		this.thumb = bitmap;
	}
}
