package yf.ble.smart.yfblesmartpen.services;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * Stand-in for the YF BLE smart-pen library's service. The pen is a Bluetooth device that is not
 * here: binding works, but connecting never succeeds and no pen data is ever broadcast.
 */
public class PenBleService extends Service {
	private final IBinder binder = new LocalBinder();

	/** What a bound client gets: hands out the service. */
	public class LocalBinder extends Binder {
		public PenBleService getService() {
			return PenBleService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/** No pen device here: never connects. */
	public boolean connect(String address, int channel) {
		return false;
	}

	public void reset() {
	}
}
