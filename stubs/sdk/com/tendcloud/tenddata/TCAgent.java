package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;

/** Stand-in for the TalkingData analytics SDK, which cannot run here: records nothing. */
public class TCAgent {
	public static boolean LOG_ON = true;

	private TCAgent() {
	}

	public static void init(Context context, String appId, String channel) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onResume(Activity activity) {
	}

	public static void onPause(Activity activity) {
	}
}
