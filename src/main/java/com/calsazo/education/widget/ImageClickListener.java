/*
 * Forwards every click, whatever the view, to the InputView it was built with, which then shows
 * the camera-or-album choice.
 */
package com.calsazo.education.widget;

import android.view.View;

/**
 * The image button offers camera or album.
 */
final class ImageClickListener implements View.OnClickListener {
    final InputView inputView;

    ImageClickListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onClick(View v) {
        inputView.showPickDialog();
    }
}
