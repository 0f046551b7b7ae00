/*
 * Text watcher that, on each change, rewrites contentSizeText as the current length of
 * contentInput in blue followed by /200.
 */
package com.calsazo.education;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

/**
 * Updates the live character counter of the comment being changed.
 */
final class ModifyCommentTextWatcher implements TextWatcher {
	final ExerciseEvaluateModifyActivity activity;

	ModifyCommentTextWatcher(ExerciseEvaluateModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Html.fromHtml renders the font tag, so 57 typed characters show as 57/200 with the 57
		// coloured; the length is read from contentInput rather than from s.
		activity.contentSizeText.setText(Html.fromHtml(
				"<font color='#3689d5'>" + activity.contentInput.getText().toString().length() + "</font>" + "/200"));
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}
}
