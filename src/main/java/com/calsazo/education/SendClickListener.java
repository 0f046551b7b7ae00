package com.calsazo.education;

import android.view.View;

import com.calsazo.education.callback.BindingManager;
import com.calsazo.education.util.ClickGuard;

/**
 * "发送求助": sends the help request with the description, grade and subject; the result comes
 * back to the screen.
 */
final class SendClickListener implements View.OnClickListener {
	final SendHelpActivity activity;

	SendClickListener(SendHelpActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A rapid second tap is ignored so the same help request is not sent twice.
		if (ClickGuard.isFastDoubleClick()) {
			return;
		}
		// The text is trimmed, so a description of only spaces becomes empty.
		activity.content = activity.descriptionEdit.getText().toString().trim();
		// A new requester is made on each send, and it reports its result to the activity.
		activity.helpRequester = new BindingManager(activity);
		activity.helpRequester.setListener(activity);
		SendHelpActivity.sendHelp(activity);
	}
}
