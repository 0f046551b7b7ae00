/*
 * Handles the confirm button of InviteCodeDialog by checking the network and the typed code. It
 * then submits the code with a ChargeLoader whose result goes to InviteResultCallback.
 */
package com.calsazo.education.widget;

import android.text.TextUtils;
import android.view.View;

import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.net.NetworkUtil;

import mobi.icef1timu511.souti.R;

final class InviteConfirmListener implements View.OnClickListener {

    final InviteCodeDialog dialog;

    InviteConfirmListener(InviteCodeDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String code = dialog.codeInput.getText().toString().trim();
        // The network is checked first, so an empty code with no connection shows the network
        // error. The dialog stays open in every branch.
        if (!NetworkUtil.isNetworkAvailable(dialog.context)) {
            dialog.tipView.setText(R.string.network_error);
        } else if (TextUtils.isEmpty(code)) {
            dialog.tipView.setText("请输入邀请码");
        } else {
            dialog.tipView.setText("");
            ChargeLoader loader = new ChargeLoader(dialog.context);
            loader.setCallback(new InviteResultCallback(dialog, code));
            loader.submit(code, dialog.inviteCode);
        }
    }

}
