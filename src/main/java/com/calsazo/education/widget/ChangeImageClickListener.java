/*
 * Click listener that asks its VerifyCodeDialog to load a fresh verification code image.
 */
package com.calsazo.education.widget;

import android.view.View;

/**
 * Asks for a new code picture.
 */
final class ChangeImageClickListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;

    ChangeImageClickListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.loadVerifyCode();
    }
}
