package com.umeng.analytics;

/** Stand-in for the Umeng analytics SDK's config, which cannot run here: ignores the channel. */
public class AnalyticsConfig {
	private AnalyticsConfig() {
	}

	public static void setChannel(String channel) {
	}
}
