package com.calsazo.education.widget;

/**
 * Told when the code typed in a VerifyCodeDialog has been accepted by the server; result is the
 * server's reply to the check.
 */
public interface VerifyCodeListener {
    /**
     * The dialog is already dismissed when this is called.
     */
    void onVerified(Object result);
}
