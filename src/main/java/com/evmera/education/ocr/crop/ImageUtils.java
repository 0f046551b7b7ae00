package com.evmera.education.ocr.crop;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class ImageUtils {

  /**
   * Returns the bitmap turned by degrees (negative is anticlockwise). The source is recycled when a
   * new bitmap is made; null means the turn ran out of memory.
   */
  public static Bitmap rotate(Bitmap source, int degrees) {
    // Any multiple of 360, including 0 and -360, returns the source itself without recycling it.
    if (degrees % 360 == 0 || source == null) {
      return source;
    }
    Matrix matrix = new Matrix();
    matrix.setRotate(degrees, source.getWidth() / 2f, source.getHeight() / 2f);
    try {
      Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
      // createBitmap can return the source itself, and recycling it then would ruin the result.
      if (rotated != source) {
        source.recycle();
      }
      return rotated;
    } catch (OutOfMemoryError e) {
      // On OutOfMemoryError the source is not recycled and stays usable by the caller.
      return null;
    }
  }
}
