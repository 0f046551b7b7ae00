/*
 * Turns the orientation angle of a captured photo into a rotation code in activity.stableFrames,
 * then passes that code, the photo path and the JPEG bytes to
 * CWACCameraActivity.showCapturedImage. The useExif flag selects one of two tables. With EXIF,
 * 0→0, 90→-1, 180→2 and 270→1. Without EXIF, 0, 90, 180 and 270 map to -1, 0, 1 and 2. Any other
 * angle leaves stableFrames unchanged.
 */
package com.calsazo.education;

import android.os.Build;

import com.calsazo.education.util.Logger;

final class OrientationSaveTask implements Runnable {
	final CWACCameraActivity activity;
	final boolean useExif;
	final int imageOrientation;
	final byte[] jpegData;

	OrientationSaveTask(CWACCameraActivity activity, boolean useExif, int imageOrientation, byte[] jpegData) {
		this.activity = activity;
		this.useExif = useExif;
		this.imageOrientation = imageOrientation;
		this.jpegData = jpegData;
	}

	@Override
	public final void run() {
        String brandAndName = Build.MODEL;
        if (true == useExif) {
            if (imageOrientation == 0) {
            	activity.stableFrames = 0;
            } else if (imageOrientation == 90) {
            	activity.stableFrames = -1;

                // On this one model, a 90-degree EXIF angle gets code 0 instead of -1.
                if ("Coolpad 8720L".equals(brandAndName)) {
                	activity.stableFrames = 0;
                }
            } else if (imageOrientation == 180) {
            	activity.stableFrames = 2;
            } else if (imageOrientation == 270) {
            	activity.stableFrames = 1;
            }
            Logger.debug("use Exif", "imageOrientation : " + imageOrientation);
        } else {
            if (imageOrientation == 0) {
            	activity.stableFrames = -1;
            } else if (imageOrientation == 90) {
            	activity.stableFrames = 0;
            } else if (imageOrientation == 180) {
            	activity.stableFrames = 1;
            } else if (imageOrientation == 270) {
            	activity.stableFrames = 2;
            }
            Logger.debug("not use Exif", "imageOrientation : " + imageOrientation);
        }
        // On this model, activity.state counts runs. Starting from 0, the first run raises it to 1
        // and returns without showing anything. The next run raises it to 2, resets it to 0 and
        // goes on to display, so only every second capture is shown.
        if ("GN151".equals(brandAndName)) {
            activity.state++;
            if (activity.state == 1) {
                return;
            }
            if (activity.state == 2) {
                // 重置动作
            	activity.state = 0;
            }
        }
        CWACCameraActivity.showCapturedImage(activity, activity.stableFrames, activity.photoFile.getAbsolutePath(), jpegData);
	}
}
