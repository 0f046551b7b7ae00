package com.eguan.drivermonitor.manager;

import android.content.Context;

/** Stand-in for the eguan device-monitoring analytics SDK, which cannot run here: starts nothing. */
public class ServiceManager {
	private static final ServiceManager INSTANCE = new ServiceManager();

	private ServiceManager() {
	}

	public static ServiceManager getInstance() {
		return INSTANCE;
	}

	public void startProgress(Context context, String appKey, String channel) {
	}
}
