package com.calsazo.education;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;

import com.evmera.education.CameraListener;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Receives the cropped image: it is saved as a new photo and searched in the question screen
 * (from 5), the same way as a crop of the camera screen; the crop screen then closes.
 */
final class CropCallback implements CameraListener {
  final CropActivity activity;

  CropCallback(CropActivity activity) {
      this.activity = activity;
  }

  @Override
  public final void onCropComplete(Bitmap bitmap, String photoPath, Rect frameRect) {
      MobclickAgent.onEvent(activity, "Sub_Edit_OK");
      // The random uuid names the file and also travels in the intent, so the question screen ties
      // its upload to this photo.
      String uuid = UUID.randomUUID().toString();
      File outputFile;
      OutputStream outputStream = null;
      try {
          outputFile = FileUtil.createImageFile(uuid + "_normal");
          outputStream = new FileOutputStream(outputFile);
          // The image is saved as a JPEG at quality 100, the highest setting.
          bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
      } catch (IOException e) {
          // nothing to search without the file
          return;
      } finally {
          // The stream is closed on both paths. outputFile is set only inside the try, so the
          // catch must return before it is used.
          ClickGuard.closeQuietly(outputStream);
      }
      Intent intent = new Intent(activity, QuestionDetailActivity.class);
      // CLEAR_TOP reuses a question screen already in the task and closes the screens above it,
      // instead of stacking another one.
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra("from", 5);
      intent.putExtra("uuid", uuid);
      intent.putExtra("string", outputFile.getPath());
      // The crop frame is passed in the order left, top, right, bottom.
      intent.putExtra("rScreen", new int[] { frameRect.left, frameRect.top, frameRect.right, frameRect.bottom });
      activity.startActivity(intent);
      // The crop screen closes, so Back does not return to it.
      activity.finish();
  }
}
