package com.calsazo.education;

import android.os.Handler;
import android.os.Message;

import com.calsazo.education.callback.RequestCallback;

/**
 * Receives the payment messages of PayController for the pay page: 1 and 3 are results (Alipay's,
 * WeChat pay's), 2 and 4 errors.
 */
public final class PayHandler extends Handler {
    final BasePayActivity activity;
    final RequestCallback callback;

    PayHandler(BasePayActivity activity, RequestCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Messages that arrive while the pay page is closing are dropped, so the callback never
     * touches a page that is going away.
     */
    @Override
    public final void handleMessage(Message msg) {
        if (activity.isFinishing()) {
            return;
        }
        switch (msg.what) {
            // Alipay and WeChat pay results take the same path. Only the message number tells them
            // apart.
            case 1:
            case 3:
                callback.onResult(msg.obj);
                break;
            case 2:
            case 4:
                callback.onError(msg.obj);
                break;
            // Any other message number is ignored.
            default:
                break;
        }
    }
}
