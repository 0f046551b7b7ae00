/*
 * Dialog callback that refreshes the adapter held by the BuyAudioCallback on confirm; cancelling
 * leaves the list as it is.
 */
package com.calsazo.education.util;

import com.calsazo.education.widget.DialogCallback;

/** "该讲解己被下线"：知道后刷新列表 */
final class OfflineDialogListener implements DialogCallback {
	final BuyAudioCallback callback;

	OfflineDialogListener(BuyAudioCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onConfirm() {
		callback.adapter.refresh();
	}

	@Override
	public final void onCancel() {
	}
}
