package com.melravan.wb20;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import yf.ble.smart.yfblesmartpen.services.PenBleService;

// Keeps the bound pen service in the board; connects at once if a pen was already picked.
final class PenServiceConnection implements ServiceConnection {
	final DrawFragment2 fragment;

	PenServiceConnection(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		fragment.penService = ((PenBleService.LocalBinder) service).getService();
		// A pen picked before the bind finished is connected as soon as the service arrives.
		if (fragment.deviceAddress != null)
			DrawFragment2.connectPen(fragment);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Cleared so PenMessageHandler skips the reset while the service is gone.
		fragment.penService = null;
	}
}
