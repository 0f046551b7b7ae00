/*
 * Confirm-dialog listener that forwards the item id it was built with to a ResultCallback when the
 * OK button is pressed.
 */
package com.calsazo.education.util;

import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.widget.ConfirmDialogListener;

/** 支付确认框：点确定时通知调用方购买 */
final class PayConfirmListener implements ConfirmDialogListener {
    final ResultCallback callback;
    final String itemId;

    PayConfirmListener(ResultCallback callback, String itemId) {
        this.callback = callback;
        this.itemId = itemId;
    }

    @Override
    public final void onButtonClick(int which) {
        // 1 为确定，0 为取消
        if (which == 1 && callback != null) {
            callback.onSuccess(itemId);
        }
    }
}
