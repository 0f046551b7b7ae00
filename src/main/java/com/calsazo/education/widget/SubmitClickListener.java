/*
 * Hands any click on its view to submit on the InputView it holds; all the sending work happens
 * there.
 */
package com.calsazo.education.widget;

import android.view.View;

/**
 * The send button submits the input.
 */
final class SubmitClickListener implements View.OnClickListener {
    final InputView inputView;

    SubmitClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        inputView.submit();
    }
}
