package com.evmera.education.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes the saved photo at full resolution for the final crop. Large photos can throw
 * OutOfMemoryError, which the caller reports.
 */
public final class PhotoDecoder {

  public static Bitmap decode(String path) {
    BitmapFactory.Options options = new BitmapFactory.Options();
    // At 4 bytes per pixel, a 4000x3000 photo needs about 48 MB.
    options.inPreferredConfig = Bitmap.Config.ARGB_8888;
    return BitmapFactory.decodeFile(path, options);
  }
}
