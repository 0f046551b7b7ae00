package com.calsazo.network;

import android.content.Context;

/**
 * 网络状态判断（同 com.calsazo.net.NetworkUtil）
 */
public final class NetworkUtil {

	private NetworkUtil() {
	}

	public static boolean isNetworkAvailable(Context context) {
		return com.calsazo.net.NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isConnected(Context context) {
		return com.calsazo.net.NetworkUtil.isNetworkAvailable(context);
	}

	public static boolean isAvailable(Context context) {
		return com.calsazo.net.NetworkUtil.isNetworkAvailable(context);
	}
}
