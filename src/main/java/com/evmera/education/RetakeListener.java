package com.evmera.education;

import com.evmera.widget.ConfirmDialog;

/**
 * Blurry-photo dialog: the left button ("继续") saves the crop anyway, the right one ("重拍")
 * goes back to the camera.
 */
final class RetakeListener implements ConfirmDialog.OnButtonClickListener {
  final CropImageFragment fragment;

  RetakeListener(CropImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onButtonClick(int which) {
    // 0 is the left button ("继续"), which keeps the blurry photo and crops it anyway. Any other
    // value retakes.
    if (which == 0) {
      fragment.saveCrop();
    } else {
      fragment.notifyRetake();
    }
  }
}
