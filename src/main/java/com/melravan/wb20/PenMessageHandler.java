package com.melravan.wb20;

import android.os.Handler;
import android.os.Message;

// Message 1 (sent by scheduleMessage once the pen's services are found) resets the pen so that it
// starts sending its positions.
final class PenMessageHandler extends Handler {
	final DrawFragment2 fragment;

	PenMessageHandler(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		// The service may be gone or Bluetooth off by the time the delayed message arrives; the
		// reset is then skipped.
		if (msg.what == 1 && fragment.penService != null && DrawFragment2.isBluetoothReady(fragment)) {
			DrawFragment2.resetPen(fragment);
		}
	}
}
