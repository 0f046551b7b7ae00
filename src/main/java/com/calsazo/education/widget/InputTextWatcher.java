/*
 * Keeps the submit button of an InputView in step with its answer text. After every change, the
 * button is enabled when the trimmed text is non-empty or an image is attached, and disabled and
 * greyed out otherwise. For input types "5" and "6" it also cuts the text down to maxLength.
 */
package com.calsazo.education.widget;

import android.text.Editable;
import android.text.TextWatcher;

import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.ToastUtil;

import mobi.icef1timu511.souti.R;

final class InputTextWatcher implements TextWatcher {

	final InputView inputView;

	InputTextWatcher(InputView inputView) {
		this.inputView = inputView;
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the edit field itself rather than s, and trims it, so text made only of whitespace
		// counts as empty.
		String content = inputView.answerEdit.getText().toString().trim();
		int length = content.length();
		if (length > 0 || inputView.hasImage) {
			inputView.submitButton.setClickable(true);
			inputView.submitButton.setEnabled(true);
			inputView.submitButton.setBackgroundResource(R.drawable.textview_style);
			inputView.submitButton.setTextColor(inputView.getResources().getColorStateList(R.color.text_color_press));

			if ("5" == inputView.type
					|| "6" == inputView.type) {
				if (length > inputView.maxLength) {
					if (!ClickGuard.isFastClick()) {
						ToastUtil.showToast(inputView.activity, "每条留言最多60个字");
					}
					// Example: with maxLength 60 and 61 trimmed characters, the text becomes the
					// first 60 and the cursor moves to the end. setText fires this method again
					// with length 60, which skips this branch.
					inputView.answerEdit.setText(content.substring(0, inputView.maxLength));
					inputView.answerEdit.setSelection(inputView.maxLength);
				}
			}
		} else if (length == 0 && !inputView.hasImage) {
			inputView.submitButton.setClickable(false);
			inputView.submitButton.setEnabled(false);
			inputView.submitButton.setBackgroundResource(R.drawable.textview_unpress);
			inputView.submitButton.setTextColor(inputView.context.getResources().getColor(R.color.gray));
		}
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

}
