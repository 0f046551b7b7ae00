package com.evmera.education;

/**
 * Marks the activity that hosts a QRCameraFragment; the frames themselves reach it through the
 * Camera.PreviewCallback passed to QRCameraFragment.newInstance.
 */
public interface QRCameraCallback {
}
