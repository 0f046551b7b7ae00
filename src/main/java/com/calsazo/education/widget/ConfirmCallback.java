package com.calsazo.education.widget;

/**
 * Called when the confirm button of a ConfirmDialog3 is pressed.
 */
public interface ConfirmCallback {
    /**
     * Takes no arguments; the caller keeps whatever state it needs.
     */
    void onConfirm();
}
