package com.calsazo.education.widget;

import android.text.TextUtils;
import android.view.View;

/**
 * The confirm button sends the typed code for checking; an empty code only shows a hint.
 */
final class VerifyCodeConfirmListener implements View.OnClickListener {
    final VerifyCodeDialog dialog;

    VerifyCodeConfirmListener(VerifyCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The code is trimmed, so spaces alone count as empty: the hint shows and no check is
        // sent.
        if (TextUtils.isEmpty(dialog.codeInput.getText().toString().trim())) {
            dialog.toastView.setText("请输入识别码");
            dialog.toastView.setVisibility(View.VISIBLE);
            return;
        }
        VerifyCodeDialog.submitCode(dialog);
    }
}
