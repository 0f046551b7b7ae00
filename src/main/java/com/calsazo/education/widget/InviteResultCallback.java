package com.calsazo.education.widget;

import com.calsazo.education.callback.ResultCallback;

/**
 * An accepted invite code closes the dialog and is passed to the dialog's callback; a refused
 * one shows the reason in the tip.
 */
final class InviteResultCallback implements ResultCallback {
    final InviteCodeDialog dialog;
    final String code;

    InviteResultCallback(InviteCodeDialog dialog, String code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onSuccess(Object result) {
        // The dialog is closed before the callback runs.
        dialog.dismiss();
        if (dialog.callback != null) {
            dialog.callback.onInviteSucceeded(code);
        }
    }

    @Override
    public final void onFailure(Object result) {
        // A String reply is the server's reason and is shown as it is. Anything else, null
        // included, gets the fixed message.
        if (result instanceof String) {
            dialog.tipView.setText((String) result);
        } else {
            dialog.tipView.setText("邀请码无效");
        }
    }
}
