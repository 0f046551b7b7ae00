package org.jivesoftware.smack;

import android.content.Context;

/**
 * Stand-in for aSmack's SmackAndroid (aSmack is not served; Smack 4.0.7 itself is): it has no
 * Android-specific setup to do on the JVM, so init and onDestroy do nothing.
 */
public class SmackAndroid {
	private static SmackAndroid instance;

	private SmackAndroid() {
	}

	public static synchronized SmackAndroid init(Context context) {
		if (instance == null) {
			instance = new SmackAndroid();
		}
		return instance;
	}

	public synchronized void onDestroy() {
	}
}
