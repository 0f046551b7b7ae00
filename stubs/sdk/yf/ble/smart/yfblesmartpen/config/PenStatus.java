package yf.ble.smart.yfblesmartpen.config;

/** Stand-in for the YF BLE smart-pen library's status flags (the pen device is not here). */
public class PenStatus {
	public static boolean stopped = true;

	private PenStatus() {
	}
}
