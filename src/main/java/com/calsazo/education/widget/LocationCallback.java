package com.calsazo.education.widget;

/**
 * Button callback of LocationDialog: the first is the left button, the second the right one.
 */
public interface LocationCallback {
    /**
     * The dialog is already closed here.
     */
    void onFirstClicked();

    /**
     * The dialog is still open here.
     */
    void onSecondClicked();
}
