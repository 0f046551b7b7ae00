package com.calsazo.education.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.calsazo.base.NetWorkObserverRegistry;
import com.calsazo.education.network.NetWorkObserver;

/**
 * 网络变化广播（CONNECTIVITY_ACTION）：把动作、网络类型和是否连接交给注册的观察者，
 * 并通知 NetWorkObserverRegistry 里的页面。
 */
public class NetWorkReceiver extends BroadcastReceiver {
	private NetWorkObserver netWorkObserver;

	public void setNetWorkObserver(NetWorkObserver observer) {
		this.netWorkObserver = observer;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action delivered to this receiver is ignored.
		if (intent == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		// 系统刚注册时会补发一次粘性广播，不当作网络变化
		if (isInitialStickyBroadcast()) {
			return;
		}
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service or no active network counts as disconnected, with type -1.
		NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		boolean isConnected = info != null && info.isConnected();
		int networkType = info != null ? info.getType() : -1;
		// The single observer is optional; the registry is notified either way.
		if (netWorkObserver != null) {
			netWorkObserver.observeNetWork(intent.getAction(), networkType, isConnected);
		}
		// The registry receives only the connected flag, not the network type.
		NetWorkObserverRegistry.notifyNetWorkChanged(isConnected);
	}
}
