package com.melravan.wb20;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

// Adds each pen found by the scan to the device list, once, with its signal strength.
final class PenScanCallback implements BluetoothAdapter.LeScanCallback {
	final DrawFragment2 fragment;

	PenScanCallback(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
		// Scan results arrive off the UI thread. The lists behind the adapter are changed only on
		// the UI thread.
		fragment.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A device seen again only updates its signal, so each pen keeps one row.
				int index = fragment.scannedDevices.indexOf(device);
				if (index < 0) {
					fragment.scannedDevices.add(device);
					fragment.deviceRssis.add(rssi);
				} else {
					fragment.deviceRssis.set(index, rssi);
				}
				fragment.deviceAdapter.notifyDataSetChanged();
			}
		});
	}
}
