package com.calsazo.education;

import com.evmera.education.LifecycleListener;

/**
 * Passes the crop page's page tracking to the camera screen, and its retake request.
 */
final class CropLifecycleListener implements LifecycleListener {
    final CWACCameraActivity activity;

    CropLifecycleListener(CWACCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageStart(String pageName) {
        // The camera screen keeps the page tracking, so the crop page's start and end are
        // forwarded to it.
        activity.trackPageStart(pageName);
    }

    @Override
    public final void onPageEnd(String pageName) {
        activity.trackPageEnd(pageName);
    }

    @Override
    public final void onRetake() {
        // The camera screen handles the retake.
        activity.retakePhoto();
    }
}
