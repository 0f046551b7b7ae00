/*
 * Text watcher for the verification code input. After each change it hides the dialog's error view
 * with INVISIBLE, so the view keeps its space and the layout does not shift.
 */
package com.calsazo.education.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Typing hides the error left by an earlier check.
 */
final class VerifyCodeTextWatcher implements TextWatcher {
    final VerifyCodeDialog dialog;

    VerifyCodeTextWatcher(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        dialog.toastView.setVisibility(View.INVISIBLE);
    }
}
