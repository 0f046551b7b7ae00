package com.calsazo.network;

import android.content.Context;

/**
 * 网络状态判断（同 com.calsazo.net.NetworkUtil）
 */
public final class NetworkUtils {

	private NetworkUtils() {
	}

	public static boolean isNetworkAvailable(Context context) {
		return com.calsazo.net.NetworkUtil.isNetworkAvailable(context);
	}
}
