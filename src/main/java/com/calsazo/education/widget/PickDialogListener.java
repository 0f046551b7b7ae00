package com.calsazo.education.widget;

import android.content.Intent;
import android.provider.MediaStore;

/**
 * Row 0 takes a photo; row 1 picks one from the album, which comes back to InputView as request
 * 99.
 */
final class PickDialogListener implements ChoiceListener {
    final InputView inputView;

    PickDialogListener(InputView inputView) {
        this.inputView = inputView;
    }

    @Override
    public final void onChoiceSelected(int position) {
        // Positions other than 0 and 1 do nothing.
        if (position == 0) {
            inputView.takePhoto();
        } else if (position == 1) {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType("image/*");
            // Started on the activity, so the result arrives through the activity with request
            // code 99, and whoever handles it must match that code.
            inputView.activity.startActivityForResult(intent, 99);
        }
    }
}
