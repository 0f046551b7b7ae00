package com.melravan.wb20;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Passed to the writing service as "receiver"; hands each result to the board's handler as a
 * message whose what is the result code and whose obj is the reported time, while the board is
 * open.
 */
final class ReadingMsgReceiver extends ResultReceiver {
	final DrawFragment2 fragment;
	final Handler handler;

	ReadingMsgReceiver(DrawFragment2 fragment, Handler handler) {
		super(handler);
		this.fragment = fragment;
		this.handler = handler;
	}

	/**
	 * Results that arrive once the board is finishing are dropped, so the handler never sees them.
	 * A missing bundle reports time 0. The time is boxed into a Long as the message's obj.
	 */
	@Override
	protected final void onReceiveResult(int resultCode, Bundle resultData) {
		if (fragment.isFinishing())
			return;
		long time = resultData == null ? 0L : resultData.getLong("time");
		handler.sendMessage(handler.obtainMessage(resultCode, time));
	}
}
