package com.calsazo.education.widget;

import android.view.View;

import com.calsazo.education.callback.ResultCallback;

import org.json.JSONObject;

/**
 * The reply is the check's JSON, accepted when its status is 0: the dialog closes and tells its
 * listener. A refused code shows the error, clears the input and loads a new picture.
 */
final class VerifyCodeCheckCallback implements ResultCallback {
    final VerifyCodeDialog dialog;

    VerifyCodeCheckCallback(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSuccess(Object result) {
        // A reply that is not JSON counts as accepted, as does status 0. A missing status reads as
        // -1 and is refused.
        if (result instanceof JSONObject && ((JSONObject) result).optInt("status", -1) != 0) {
            // A missing msg falls back to the fixed message.
            onFailure(((JSONObject) result).optString("msg", "识别码错误"));
            return;
        }
        dialog.dismiss();
        if (dialog.listener != null) {
            // result is the raw reply, whatever its type.
            dialog.listener.onVerified(result);
        }
    }

    @Override
    public final void onFailure(Object result) {
        dialog.toastView.setText(result instanceof String ? (String) result : "识别码错误");
        dialog.toastView.setVisibility(View.VISIBLE);
        dialog.codeInput.setText("");
        dialog.loadVerifyCode();
    }
}
