/*
 * Keeps one lazily created Observable shared by all callers; every static method calls init first,
 * so registering, unregistering and notifying work in any order, and all are synchronized on the
 * class.
 */
package com.calsazo.base;

import java.util.Observable;
import java.util.Observer;

/**
 * 网络状态的被观察者：页面在创建时注册、销毁时注销，网络变化时收到 update(observable, 是否连接)。
 */
public final class NetWorkObserverRegistry extends Observable {
	private static NetWorkObserverRegistry instance;

	private NetWorkObserverRegistry() {
	}

	/** 首次调用时创建，之后什么也不做 */
	public static synchronized void init() {
		if (instance == null) {
			instance = new NetWorkObserverRegistry();
		}
	}

	public static synchronized void register(Observer observer) {
		init();
		instance.addObserver(observer);
	}

	public static synchronized void unregister(Observer observer) {
		init();
		instance.deleteObserver(observer);
	}

	/** 通知所有已注册的页面，data 为是否有网络 */
	public static synchronized void notifyNetWorkChanged(boolean isConnected) {
		init();
		// setChanged must come first, or notifyObservers skips every observer.
		instance.setChanged();
		instance.notifyObservers(Boolean.valueOf(isConnected));
	}
}
