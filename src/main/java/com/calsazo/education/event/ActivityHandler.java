package com.calsazo.education.event;

import android.os.Handler;
import android.os.Message;

import com.calsazo.base.BaseFragmentActivity;

/**
 * Handler of a BaseFragmentActivity. Message 5 is sent a second after the network-error
 * notification (id 10080) is posted and takes it down again.
 */
public class ActivityHandler extends Handler {
	private final BaseFragmentActivity activity;

	public ActivityHandler(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Other messages are ignored. A null manager means there is nothing to cancel.
		if (msg.what == 5 && activity.mNM != null) {
			// This id must match the one the network-error notification was posted with.
			activity.mNM.cancel(10080);
		}
	}
}
