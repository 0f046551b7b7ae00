package com.calsazo.education;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.calsazo.education.pay.PageSource;
import com.calsazo.education.util.Logger;
import com.calsazo.util.ToastUtil;

/**
 * Sorts the result a pay page hands back (20000 paid, 20001 not paid; the intent carries "order"
 * and, when the payment failed, "err") and tells the owner's VipPayHandler.
 */
public final class PayHelper {
    final Activity activity;
    final PageSource source;
    VipPayHandler callback;

    public PayHelper(Activity activity, PageSource source) {
        this.activity = activity;
        this.source = source;
    }

    public final void setCallback(VipPayHandler callback) {
        this.callback = callback;
    }

    /**
     * Without a callback there is no one to tell, so the result is dropped.
     */
    public final void handleResult(Activity activity, int resultCode, Intent data) {
        if (callback == null) {
            return;
        }
        // A null intent is read as having no order and no error.
        String order = data == null ? null : data.getStringExtra("order");
        String err = data == null ? null : data.getStringExtra("err");
        // Either a 20000 code, or an order with no error, counts as paid. For example, code 20001
        // with order "A1" and no "err" still opens the VIP log.
        if (resultCode == 20000 || (!TextUtils.isEmpty(order) && TextUtils.isEmpty(err))) {
            callback.openVipLog(activity);
        } else {
            // The server's error text is shown only when there is one, and the not-paid path runs
            // either way.
            if (!TextUtils.isEmpty(err)) {
                ToastUtil.show(activity, err);
            }
            // The page source travels as its ordinal, or -1 when there is none.
            callback.forwardToFragment(activity, order, source == null ? -1 : source.ordinal());
        }
    }

    /**
     * Tells the open pay page that its payment did not go through.
     */
    public final void forwardToFragment(Context context, String requestTag, int eduType) {
        Logger.debug("PayHelper", "not paid " + requestTag + " type " + eduType);
        // Only the pay page that is open right now is told. With no page or no fragment, the call
        // just logs.
        BasePayActivity payActivity = BasePayActivity.currentInstance;
        if (payActivity != null && payActivity.fragment != null) {
            payActivity.fragment.onPayCancelled();
        }
    }
}
