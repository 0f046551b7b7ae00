package com.calsazo.education.widget;

import android.view.View;

/**
 * The cancel button closes the invite code dialog.
 */
final class InviteCancelClickListener implements View.OnClickListener {
    final InviteCodeDialog dialog;

    InviteCancelClickListener(InviteCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // This only closes the dialog, and the invite callback is not told.
        dialog.dismiss();
    }
}
