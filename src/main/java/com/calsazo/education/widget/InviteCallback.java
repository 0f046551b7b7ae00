package com.calsazo.education.widget;

/**
 * Told the invite code that the server accepted.
 */
public interface InviteCallback {
    /**
     * Called after the dialog has been dismissed; code is the text the server accepted.
     */
    void onInviteSucceeded(String code);
}
