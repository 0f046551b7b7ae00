/*
 * Confirm button of the pen scan dialog. With no device address chosen, it only shows a toast and
 * leaves both the scan and the dialog open.
 */
package com.melravan.wb20;

import android.view.View;
import android.widget.Toast;

// Connects to the device picked in the list.
final class ScanConfirmClickListener implements View.OnClickListener {
	final DrawFragment2 fragment;

	ScanConfirmClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.deviceAddress == null) {
			Toast.makeText(fragment, "请选择需要匹配的设备", Toast.LENGTH_SHORT).show();
			return;
		}
		// The scan is stopped and the dialog closed before connecting. A false result from
		// connectPen shows a failure toast.
		DrawFragment2.stopScan(fragment);
		fragment.scanDialog.dismiss();
		if (!DrawFragment2.connectPen(fragment))
			Toast.makeText(fragment, "连接失败", Toast.LENGTH_SHORT).show();
	}
}
