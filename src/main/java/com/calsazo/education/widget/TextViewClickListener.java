package com.calsazo.education.widget;

import android.view.View;

import com.calsazo.util.ToastUtil;

/**
 * Tapping the answer text puts the cursor in the edit box and opens the keyboard.
 */
final class TextViewClickListener implements View.OnClickListener {
    final InputView inputView;

    TextViewClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        // Focus must move first, because the keyboard opens for the focused edit box.
        inputView.answerEdit.requestFocus();
        ToastUtil.showKeyboard(inputView.context, inputView.answerEdit);
    }
}
