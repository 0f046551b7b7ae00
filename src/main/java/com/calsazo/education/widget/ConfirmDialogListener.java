package com.calsazo.education.widget;

/**
 * Button callback of ConfirmDialog: 0 for cancel, 1 for OK.
 */
public interface ConfirmDialogListener {
    /**
     * Compare which with 1 for OK, as PayConfirmListener does.
     */
    void onButtonClick(int which);
}
