package com.calsazo.education.widget;

import android.view.View;

/**
 * The cancel button closes the dialog without checking.
 */
final class VerifyCodeCancelListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;

    VerifyCodeCancelListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Closes without telling the listener, so onVerified is not called on this path.
        dialog.dismiss();
    }
}
