/*
 * Handles the buttons of a review dialog for one evaluation level: confirming does nothing, while
 * cancelling selects that level, empties the comment box, shows a hint asking for the reason for
 * the negative review, and greys out and disables the confirm button.
 */
package com.calsazo.education;

import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.DialogCallback;

import mobi.icef1timu511.souti.R;

final class CommentDialogListener implements DialogCallback {
	final EvaluateAudioActivity activity;
	final int position;
	
	CommentDialogListener(EvaluateAudioActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	
	@Override
	public final void onConfirm() {
	
	}
	
	@Override
	public final void onCancel() {
		// Repeat taps reported by ClickGuard are dropped.
		if (ClickGuard.isFastClick()) return;
		
		activity.selectLevel(position);
		activity.contentInput.setText("");
		activity.contentInput.setHint("请如实输入差评原因，我们会尽快核实并做相应处理（必填）。");
		activity.confirmButton.setClickable(false);
		activity.confirmButton.setTextColor(activity.getResources().getColorStateList(R.color.text_color_unpress));
		activity.confirmButton.setBackgroundResource(R.drawable.textview_unpress);
	}
}
