package com.evmera.education;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * Receives the cropped photo from CropImageFragment: the cropped bitmap, the path of the full photo
 * and the crop frame in screen coordinates.
 */
public interface CameraListener {
  void onCropComplete(Bitmap bitmap, String photoPath, Rect frameRect);
}
