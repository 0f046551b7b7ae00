/*
 * On confirm, passes a fixed number to ToastUtil.dialNumber with the fragment's activity, read at
 * click time rather than at construction; cancel does nothing.
 */
package com.calsazo.education;

import com.calsazo.education.widget.DialogCallback;
import com.calsazo.util.ToastUtil;

/**
 * Wallet help dialog: "拨打" calls the customer service number.
 */
final class CallDialogListener implements DialogCallback {
    final AudioWalletFragment fragment;

    CallDialogListener(AudioWalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        ToastUtil.dialNumber(fragment.getActivity(), "4000000000");
    }

    @Override
    public final void onCancel() {
    }
}
