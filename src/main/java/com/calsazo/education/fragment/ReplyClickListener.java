/*
 * Click handler that shows the answer input bar, focuses its text field and opens the soft
 * keyboard for it.
 */
package com.calsazo.education.fragment;

import android.view.View;

import com.calsazo.util.ToastUtil;

/**
 * The answerer's button: opens the input bar's keyboard to answer.
 */
final class ReplyClickListener implements View.OnClickListener {
	final AnswerDetailFragment fragment;

	ReplyClickListener(AnswerDetailFragment parent) {
		fragment = parent;
	}

	@Override
	public final void onClick(View view) {
		// Nothing happens until the input view and its text field exist, since both are used
		// below.
		if (fragment.inputView != null && fragment.inputView.answerEdit != null) {
			fragment.answerInputBar.setVisibility(View.VISIBLE);
			fragment.inputView.answerEdit.requestFocus();
			ToastUtil.showKeyboard(fragment.getActivity(), fragment.inputView.answerEdit);
		}
	}
}
