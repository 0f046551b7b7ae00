package yf.ble.smart.yfblesmartpen.config;

import java.util.UUID;

/** Stand-in for the YF BLE smart-pen library's settings (the pen device is not here): constants only. */
public class PenConfig {
	public static final UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");
	public static final long SCAN_PERIOD = 10000L;

	public static final String ACTION_GATT_CONNECTED = "yf.ble.smart.yfblesmartpen.ACTION_GATT_CONNECTED";
	public static final String ACTION_GATT_DISCONNECTED = "yf.ble.smart.yfblesmartpen.ACTION_GATT_DISCONNECTED";
	public static final String ACTION_GATT_CONNECTING = "yf.ble.smart.yfblesmartpen.ACTION_GATT_CONNECTING";
	public static final String ACTION_GATT_SERVICES_DISCOVERED = "yf.ble.smart.yfblesmartpen.ACTION_GATT_SERVICES_DISCOVERED";
	public static final String ACTION_DATA_AVAILABLE = "yf.ble.smart.yfblesmartpen.ACTION_DATA_AVAILABLE";
	public static final String ACTION_DATA_WRITTEN = "yf.ble.smart.yfblesmartpen.ACTION_DATA_WRITTEN";

	/** Pen page to screen scale, set by the whiteboard. */
	public static float scaleX = 1f;
	public static float scaleY = 1f;

	private PenConfig() {
	}
}
