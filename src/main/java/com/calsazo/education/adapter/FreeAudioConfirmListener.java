/*
 * Callback for the free-audio dialog: confirming plays the bound item's audio through the adapter,
 * and cancelling does nothing.
 */
package com.calsazo.education.adapter;

import com.calsazo.education.model.TeacherItem;
import com.calsazo.education.widget.DialogCallback;

/** "此讲解免费" 对话框: 确定后收听 */
final class FreeAudioConfirmListener implements DialogCallback {
	final TeacherListAdapter adapter;
	final TeacherItem item;

	FreeAudioConfirmListener(TeacherListAdapter adapter, TeacherItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public final void onConfirm() {
		adapter.playAudio(item);
	}

	@Override
	public final void onCancel() {
	}
}
