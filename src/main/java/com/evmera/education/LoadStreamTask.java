/*
 * Runs in the background to bring the fragment's chosen image into photoPath and decode a
 * downsampled preview of it. Back on the main thread, it hands that preview to the crop view. It
 * shares imagePath, photoPath, bitmap and cropView with CropImageFragment: the paths are read off
 * the main thread, and bitmap is written only in onPostExecute.
 */
package com.evmera.education;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.Toast;

import com.evmera.education.ocr.crop.CropBitmap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the picked image to the photo path (saveCrop rereads the full photo from there), decodes a
 * preview of it and shows it in the crop view.
 */
final class LoadStreamTask extends AsyncTask<Void, Void, Bitmap> {
  final CropImageFragment fragment;

  LoadStreamTask(CropImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected final Bitmap doInBackground(Void... params) {
    if (fragment.imagePath == null) {
      return null;
    }
    // A picked file that already is the photo path is not copied. Otherwise it is streamed over in
    // 8 KB chunks, and any read or write error ends the task with null.
    if (!fragment.imagePath.equals(fragment.photoPath)) {
      InputStream in = null;
      OutputStream out = null;
      try {
        in = new FileInputStream(new File(fragment.imagePath));
        out = new FileOutputStream(new File(fragment.photoPath));
        byte[] buffer = new byte[8192];
        int count;
        while ((count = in.read(buffer)) != -1) {
          out.write(buffer, 0, count);
        }
      } catch (IOException e) {
        e.printStackTrace();
        return null;
      } finally {
        try {
          if (in != null) in.close();
          if (out != null) out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return fragment.decodeSampled(fragment.photoPath);
  }

  @Override
  protected final void onPostExecute(Bitmap result) {
    Activity activity = fragment.getActivity();
    if (activity == null || activity.isFinishing()) {
      return;
    }
    // Any null result, whether from a missing path, a failed copy or decodeSampled, shows a toast
    // and closes the activity instead of leaving an empty crop view.
    if (result == null) {
      Toast.makeText(activity, "图片读取失败，请重新选择", Toast.LENGTH_SHORT).show();
      activity.finish();
      return;
    }
    fragment.bitmap = result;
    fragment.cropView.setImage(new CropBitmap(result), true);
    fragment.refreshCropView();
  }
}
