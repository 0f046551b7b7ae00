/*
 * Keeps the guide-read flag in private shared preferences under the name "whiteboard".
 */
package com.melravan.utils;

import android.content.Context;

/**
 * Whiteboard preferences: whether the help overlay has been read.
 */
public final class PrefAppStore {
	private static final String PREF_NAME = "whiteboard";
	private static final String KEY_GUIDE_READ = "guide_read";

	public static boolean GuideRead(Context context) {
		// Returns false until setGuideRead has run once.
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(KEY_GUIDE_READ, false);
	}

	public static void setGuideRead(Context context) {
		// Only ever stores true. commit writes synchronously on the calling thread.
		context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_GUIDE_READ, true).commit();
	}
}
