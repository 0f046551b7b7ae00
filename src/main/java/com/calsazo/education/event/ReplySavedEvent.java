/*
 * Carries the bitmap of a reply image.
 */
package com.calsazo.education.event;

import android.graphics.Bitmap;

/** 回复图片 */
public class ReplySavedEvent {
	public Bitmap image;
}
