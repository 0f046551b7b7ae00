package com.evmera.education.ocr.crop;

import android.graphics.Bitmap;

/**
 * The bitmap shown by CropImageView; turns are applied to the bitmap itself (ImageUtils.rotate).
 */
public class CropBitmap {
  private final Bitmap bitmap;

  public CropBitmap(Bitmap bitmap) {
    this.bitmap = bitmap;
  }

  public final Bitmap getBitmap() {
    return bitmap;
  }

  public final int getWidth() {
    // A null bitmap reads as 0 by 0, which getProperBaseMatrix treats as nothing to fit.
    return bitmap == null ? 0 : bitmap.getWidth();
  }

  public final int getHeight() {
    return bitmap == null ? 0 : bitmap.getHeight();
  }
}
