package com.melravan;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Passed to the writing service as "receiver"; hands each result to the board's handler as a
 * message whose what is the result code and whose obj is the reported time.
 */
final class ReadingMsgReceiver extends ResultReceiver {
	final Handler handler;

	ReadingMsgReceiver(Handler handler) {
		// Passing the handler to super makes onReceiveResult run on the handler's thread.
		super(handler);
		this.handler = handler;
	}

	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
		// Error results are sent with a null bundle, so they arrive with time 0.
		long time = resultData == null ? 0L : resultData.getLong("time");
		// obj is a boxed Long, and what is one of the service's RESULT_ codes.
		handler.sendMessage(handler.obtainMessage(resultCode, time));
	}
}
