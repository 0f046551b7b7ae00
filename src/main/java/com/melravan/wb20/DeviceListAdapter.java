/*
 * Reads its rows straight from the board's scannedDevices list, with each signal at the same index
 * in deviceRssis, so the two lists must keep the same length and order. It owns only the
 * highlighted position; select and reset change it and redraw the list, and reset also clears the
 * board's chosen address.
 */
package com.melravan.wb20;

import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

// The pens found by the scan: name, address and signal; the picked one is highlighted.
final class DeviceListAdapter extends BaseAdapter {
	final DrawFragment2 fragment;
	/**
	 * -1 means no row is highlighted; select stores any position without checking it against the
	 * list size.
	 */
	int selected = -1;

	DeviceListAdapter(DrawFragment2 fragment) {
		this.fragment = fragment;
	}

	static void reset(DeviceListAdapter adapter) {
		adapter.selected = -1;
		adapter.fragment.deviceAddress = null;
		adapter.notifyDataSetChanged();
	}

	static void select(DeviceListAdapter adapter, int position) {
		adapter.selected = position;
		adapter.notifyDataSetChanged();
	}

	@Override
	public final int getCount() {
		return fragment.scannedDevices.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.scannedDevices.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only a new row is inflated, from the board used as the
		// Context.
		View view = convertView != null ? convertView
				: LayoutInflater.from(fragment).inflate(android.R.layout.simple_list_item_2, parent, false);
		BluetoothDevice device = fragment.scannedDevices.get(position);
		String name = device.getName();
		((TextView) view.findViewById(android.R.id.text1)).setText(name != null ? name : "未知设备");
		((TextView) view.findViewById(android.R.id.text2)).setText(device.getAddress() + "  " + fragment.deviceRssis.get(position) + "dBm");
		view.setBackgroundColor(position == selected ? 0xFFE0F0FF : Color.TRANSPARENT);
		return view;
	}
}
