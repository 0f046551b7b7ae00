package com.calsazo.education;

import android.os.Handler;
import android.os.Message;

/**
 * Takes a decoded QR text (msg.obj) to the main thread: a teacher's code opens the teacher's
 * page, anything else shows the decoding failure.
 */
final class QRResultHandler extends Handler {
	final QRCodeActivity activity;

	QRResultHandler(QRCodeActivity activity) {
		this.activity = activity;
	}

	/**
	 * A result that arrives after the screen has begun closing is ignored.
	 */
	@Override
	public final void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		// The decoding view is hidden on both outcomes, before the text is looked at.
		activity.hideDecodingView();
		// A return of 1 means the teacher's page was opened. Any other value shows the failure.
		if (activity.parseTeacherUrl((String) msg.obj) != 1) {
			activity.showDecodeFailure();
		}
	}
}
