package com.calsazo.education.widget;

/**
 * Told by InputView to send what was typed; the listener reads InputView.answer and
 * InputView.pendingImage.
 */
public interface InputActionListener {
    /**
     * May follow an image upload that has just set pendingImage, so read both fields here.
     */
    void onSubmit();
}
