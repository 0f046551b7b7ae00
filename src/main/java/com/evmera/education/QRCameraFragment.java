/*
 * Opens the default camera in onResume and releases it in onPause, while the SurfaceView from
 * onCreateView reports when its surface exists. The preview starts only once both are present.
 * onResume starts it if the surface is already there, and surfaceCreated starts it if the camera
 * is already open, so either order works. Each preview frame goes to the callback stored by
 * newInstance.
 */
package com.evmera.education;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Portrait back-camera preview whose every frame goes to the preview callback given to
 * newInstance (the QR decoder of the host).
 */
public class QRCameraFragment extends Fragment implements SurfaceHolder.Callback {
  private Camera.PreviewCallback previewCallback;
  private Camera camera;
  private SurfaceHolder surfaceHolder;

  public static QRCameraFragment newInstance(Camera.PreviewCallback previewCallback) {
    QRCameraFragment fragment = new QRCameraFragment();
    fragment.previewCallback = previewCallback;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    SurfaceView surfaceView = new SurfaceView(getActivity());
    surfaceView.getHolder().addCallback(this);
    return surfaceView;
  }

  @Override
  public void onResume() {
    super.onResume();
    try {
      // When Camera.open throws, camera stays null, so startPreview returns early and no frames
      // arrive.
      camera = Camera.open();
    } catch (RuntimeException e) {
      camera = null;
    }
    if (surfaceHolder != null) {
      startPreview();
    }
  }

  @Override
  public void onPause() {
    if (camera != null) {
      // The callback is detached first so no further frames reach it once the camera is stopped
      // and released.
      camera.setPreviewCallback(null);
      camera.stopPreview();
      camera.release();
      camera = null;
    }
    super.onPause();
  }

  private void startPreview() {
    if (camera == null) {
      return;
    }
    try {
      Camera.Parameters params = camera.getParameters();
      List<String> focusModes = params.getSupportedFocusModes();
      if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        camera.setParameters(params);
      }
      // Turns the shown preview 90 degrees for portrait. The frame bytes handed to the callback
      // keep the sensor's own orientation.
      camera.setDisplayOrientation(90);
      camera.setPreviewDisplay(surfaceHolder);
      camera.setPreviewCallback(previewCallback);
      camera.startPreview();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    surfaceHolder = holder;
    startPreview();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    surfaceHolder = null;
    if (camera != null) {
      camera.setPreviewCallback(null);
      camera.stopPreview();
    }
  }
}
