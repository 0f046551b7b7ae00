/*
 * Timer task that clears the board's scanning state, stops the Bluetooth LE scan using the
 * fragment's leScanCallback, then hides the scan UI.
 */
package com.melravan.wb20;

// Ends the pen scan after PenConfig.SCAN_PERIOD.
final class ScanTimeoutRunnable implements Runnable {
	final DrawFragment2 fragment;

	ScanTimeoutRunnable(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void run() {
		DrawFragment2.clearScanning(fragment);
		fragment.bluetoothAdapter.stopLeScan(fragment.leScanCallback);
		DrawFragment2.hideScanUi(fragment);
	}
}
