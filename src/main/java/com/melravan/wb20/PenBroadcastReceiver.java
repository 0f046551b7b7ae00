package com.melravan.wb20;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import yf.ble.smart.yfblesmartpen.config.PenConfig;

/**
 * Pen service broadcasts: the connection state goes to the Bluetooth button, the pen's bytes are
 * collected into 6-byte packets and turned into strokes.
 */
final class PenBroadcastReceiver extends BroadcastReceiver {
	// Extra of ACTION_DATA_AVAILABLE holding the bytes the pen sent (named like the library's actions).
	static final String EXTRA_DATA = "yf.ble.smart.yfblesmartpen.EXTRA_DATA";

	final DrawFragment2 fragment;

	PenBroadcastReceiver(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (PenConfig.ACTION_GATT_CONNECTING.equals(action)) {
			DrawFragment2.showBleStatus(fragment, "连接中");
		} else if (PenConfig.ACTION_GATT_CONNECTED.equals(action)) {
			DrawFragment2.showBleStatus(fragment, "已连接");
		} else if (PenConfig.ACTION_GATT_DISCONNECTED.equals(action)) {
			DrawFragment2.showBleStatus(fragment, "未连接");
		} else if (PenConfig.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
			// The pen starts sending once reset; give it a moment after discovery.
			DrawFragment2.scheduleMessage(fragment, 500L);
		} else if (PenConfig.ACTION_DATA_WRITTEN.equals(action)) {
			DrawFragment2.showBleStatus(fragment, "可以书写");
		} else if (PenConfig.ACTION_DATA_AVAILABLE.equals(action)) {
			byte[] data = intent.getByteArrayExtra(EXTRA_DATA);
			// A broadcast without the extra is ignored.
			if (data != null)
				addData(data);
		}
	}

	private void addData(byte[] data) {
		// Takes at most the free space less one slot; the rest of data is dropped. Example: with a
		// 64-byte buffer holding 10 bytes, 60 arriving bytes give 53 copied.
		int count = Math.min(data.length, fragment.packetBuffer.length - 1 - fragment.bufferLength);
		System.arraycopy(data, 0, fragment.packetBuffer, fragment.bufferLength, count);
		fragment.bufferLength += count;
		// trimPacketBuffer may change bufferLength, so the count of whole packets is taken after
		// it.
		fragment.trimPacketBuffer();
		// Example: 17 bytes held gives 12, which is two packets, and 5 bytes are kept.
		int whole = fragment.bufferLength / 6 * 6;
		DrawFragment2.handlePenData(fragment, fragment.packetBuffer, whole);
		// An unfinished packet stays at the start of the buffer for the next bytes.
		System.arraycopy(fragment.packetBuffer, whole, fragment.packetBuffer, 0, fragment.bufferLength - whole);
		fragment.bufferLength -= whole;
	}
}
