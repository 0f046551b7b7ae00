package com.melravan.wb20;

import android.view.View;
import android.widget.AdapterView;

// Marks the device tapped in the scan list as the one to connect.
final class DeviceClickListener implements AdapterView.OnItemClickListener {
	final DrawFragment2 fragment;

	DeviceClickListener(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		DeviceListAdapter.select(fragment.deviceAdapter, position);
		// The address is taken at the adapter's position, so scannedDevices must not be reordered
		// while the list is shown.
		fragment.deviceAddress = fragment.scannedDevices.get(position).getAddress();
	}
}
