/*
 * Text watcher for the invite code input. Only afterTextChanged acts: it empties the dialog's tip
 * on every edit, deletions included, so an old error never stays beside new text.
 */
package com.calsazo.education.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Typing clears the tip left by an earlier attempt.
 */
final class InviteTextWatcher implements TextWatcher {
    final InviteCodeDialog dialog;

    InviteTextWatcher(InviteCodeDialog dialog) {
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
        dialog.tipView.setText("");
    }
}
