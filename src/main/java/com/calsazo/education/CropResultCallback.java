/*
 * Receives the cropped image from the camera screen, saves it as a JPEG file named after a random
 * UUID, and opens QuestionDetailActivity with the UUID, the file path and the crop rectangle. The
 * image is first written at quality 100. If that file is larger than 100 KB, it is rewritten at
 * quality 70. An IOException while saving ends the method before the next screen is started.
 */
package com.calsazo.education;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import com.evmera.education.CameraListener;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

final class CropResultCallback implements CameraListener {

	final CWACCameraActivity activity;

	CropResultCallback(CWACCameraActivity activity) {
		this.activity = activity;
	}

	@Override
    public final void onCropComplete(Bitmap perspectiveRectImage, String selectedAngle, Rect topRect) {
		if (activity != null)
			MobclickAgent.onEvent(activity, "Sub_Edit_OK");
        // The rectangle is flattened in the order left, top, right, bottom, and this array is
        // passed on as the "rScreen" extra.
        int[] rScreen = null;
        rScreen = new int[] { topRect.left, topRect.top, topRect.right, topRect.bottom };// 左上角的顶点坐标和右下角的顶点坐标
        OutputStream outputStream = null;
        // The same UUID names the file and is passed on as the "uuid" extra, so the two stay
        // linked.
        String uuid = UUID.randomUUID().toString();
        File outPutFile = null;
        try {
            outPutFile = FileUtil.createImageFile(uuid + "_normal");
            Uri outputUri = Uri.fromFile(outPutFile);
            outputStream = activity.getContentResolver().openOutputStream(outputUri);
            if (null != outputStream) {
                perspectiveRectImage.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                // The first stream is closed before the size is read, so the measured length
                // includes every written byte. Setting it to null keeps the finally block from
                // closing it a second time.
                ClickGuard.closeQuietly(outputStream);
                outputStream = null;
                File picFile = new File(outPutFile.getAbsolutePath());
                // The size uses integer kilobytes. For example, 150,000 bytes / 1024 = 146, which
                // is over 100, so the image is re-encoded. Exactly 102,400 bytes gives 100 and
                // keeps the quality-100 file.
                long fileSize = picFile.length() / 1024;
                if (fileSize > 100) {
                    // The file is reopened and truncated so the second JPEG is written in place of
                    // the first.
                    outputStream = activity.getContentResolver().openOutputStream(outputUri, "wt");
                    if (null != outputStream) {
                        perspectiveRectImage.compress(Bitmap.CompressFormat.JPEG, 70, outputStream);
                    }
                }
            }
            
        } catch (IOException ex) {
            return;
        } finally {
            ClickGuard.closeQuietly(outputStream);
        }
        // This point is reached only when no IOException was thrown. CLEAR_TOP brings an existing
        // detail screen forward instead of stacking a new one.
        Intent service = new Intent(activity, QuestionDetailActivity.class);
        service.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        service.putExtra("from", 5);
        service.putExtra("uuid", uuid);
        service.putExtra("string", outPutFile.getPath());

        service.putExtra("rScreen", rScreen);
        activity.startActivity(service);
    }

}
