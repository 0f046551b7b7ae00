package com.calsazo.education.widget;

/**
 * Called when the PublishDialog is closed by its confirm button.
 */
public interface PublishCallback {
    /**
     * Has no arguments, so the implementer reads any input it needs itself.
     */
    void onConfirmed();
}
