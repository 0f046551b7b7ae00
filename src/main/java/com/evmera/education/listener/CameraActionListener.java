package com.evmera.education.listener;

import android.graphics.Bitmap;

/**
 * Callbacks from DemoCameraFragment to the activity hosting it.
 */
public interface CameraActionListener {
  void onBitmapCaptured(Bitmap bitmap);

  // orientation is the device rotation in degrees (0, 90, 180 or 270) when the photo was taken.
  void onPictureTaken(byte[] data, int orientation, boolean isSavedToMediaStore);

  void onCameraStarted();

  /**
   * Hands photo picking to the host instead of the camera fragment.
   */
  void startPickPhoto();

  void openTakePhotoGuide();

  void onCancel();

  void trackPageEnd(String pageName);

  void trackPageStart(String pageName);
}
