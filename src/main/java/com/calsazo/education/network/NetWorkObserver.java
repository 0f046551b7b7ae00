package com.calsazo.education.network;

/**
 * 网络状态变化的观察者
 */
public interface NetWorkObserver {

	/**
	 * networkType is -1 when there is no active network.
	 */
	void observeNetWork(String action, int networkType, boolean isConnected);
}
