package com.calsazo.education.widget;

/**
 * Button callback of ConfirmDialog2: the right (or only) button confirms, the left one cancels.
 */
public interface DialogCallback {
    void onConfirm();

    /**
     * Called for the left button; a single-button dialog only confirms.
     */
    void onCancel();
}
