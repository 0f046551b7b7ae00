/*
 * Runs a camera preview on a SurfaceView and turns button taps into CameraActionListener calls.
 * The camera opens in onResume and is released in onPause. Preview starts once both a camera and a
 * surface exist, from onResume or surfaceCreated, whichever comes second. An
 * OrientationEventListener keeps orientation rounded to a quarter turn, and each JPEG shot is
 * passed on with that value. After a shot the preview stays stopped until restartPreview, and the
 * buttons do nothing until setActionListener is called.
 */
package com.evmera.education;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.evmera.education.listener.CameraActionListener;

import java.io.IOException;
import java.util.List;

import mobi.icef1timu511.souti.R;

/**
 * Landscape camera preview with shutter, album, guide and cancel buttons. Each photo is handed to
 * the CameraActionListener with the device rotation at the moment it was taken.
 */
public class DemoCameraFragment extends Fragment implements SurfaceHolder.Callback, View.OnClickListener,
    Camera.PictureCallback {
  private CameraActionListener actionListener;
  private Camera camera;
  private SurfaceHolder surfaceHolder;
  /**
   * Read from the "frontCamera" argument set by newInstance.
   */
  private boolean frontCamera = false;
  /**
   * Set by the shutter and cleared only when preview starts again, so repeated taps cannot start a
   * second takePicture while one is pending.
   */
  private boolean takingPicture = false;
  // Device rotation rounded to 0, 90, 180 or 270 degrees.
  int orientation = 0;
  private OrientationEventListener orientationListener;

  public static DemoCameraFragment newInstance(boolean frontCamera) {
    DemoCameraFragment fragment = new DemoCameraFragment();
    Bundle args = new Bundle();
    args.putBoolean("frontCamera", frontCamera);
    fragment.setArguments(args);
    return fragment;
  }

  public final void setActionListener(CameraActionListener listener) {
    this.actionListener = listener;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    if (getArguments() != null) {
      frontCamera = getArguments().getBoolean("frontCamera", false);
    }
    View view = inflater.inflate(R.layout.demo_camera, container, false);
    SurfaceView surfaceView = (SurfaceView) view.findViewById(R.id.camera_surface);
    surfaceView.getHolder().addCallback(this);
    view.findViewById(R.id.camera_take).setOnClickListener(this);
    view.findViewById(R.id.camera_album).setOnClickListener(this);
    view.findViewById(R.id.camera_guide).setOnClickListener(this);
    view.findViewById(R.id.camera_cancel).setOnClickListener(this);
    orientationListener = new OrientationEventListener(getActivity()) {
      @Override
      public void onOrientationChanged(int degrees) {
        // ORIENTATION_UNKNOWN, as when the device lies flat, keeps the last rounded value.
        if (degrees != ORIENTATION_UNKNOWN) {
          // Adding 45 before integer division rounds to the nearest quarter turn. 44 gives 0 and
          // 46 gives 90; 350 gives 395/90*90 = 360, which % 360 wraps to 0.
          orientation = ((degrees + 45) / 90 * 90) % 360;
        }
      }
    };
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Opens before preview. If the surface does not exist yet, surfaceCreated starts preview
    // later.
    openCamera();
    if (surfaceHolder != null) {
      startPreview();
    }
    // Devices without an orientation sensor keep orientation at 0.
    if (orientationListener.canDetectOrientation()) {
      orientationListener.enable();
    }
    if (actionListener != null) actionListener.trackPageStart("DemoCameraFragment");
  }

  @Override
  public void onPause() {
    orientationListener.disable();
    // The camera is released on every pause, so it is free for other apps; onResume opens it
    // again.
    releaseCamera();
    if (actionListener != null) actionListener.trackPageEnd("DemoCameraFragment");
    super.onPause();
  }

  private void openCamera() {
    // An already open camera is kept, so restartPreview can call this safely.
    if (camera != null) {
      return;
    }
    int wanted = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
    // When no camera faces the wanted way, id stays 0 and the first camera is used.
    int id = 0;
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
      Camera.getCameraInfo(i, info);
      if (info.facing == wanted) {
        id = i;
        break;
      }
    }
    try {
      camera = Camera.open(id);
    } catch (RuntimeException e) {
      camera = null;
      return;
    }
    if (camera == null) {
      return;
    }
    // Largest picture size, so the crop has the most detail to work with.
    Camera.Parameters params = camera.getParameters();
    List<Camera.Size> sizes = params.getSupportedPictureSizes();
    if (sizes != null && !sizes.isEmpty()) {
      Camera.Size best = sizes.get(0);
      for (Camera.Size size : sizes) {
        // Compares pixel counts, so 4000x3000 (12,000,000) wins over 4608x2592 (11,943,936) even
        // though it is narrower.
        if (size.width * size.height > best.width * best.height) {
          best = size;
        }
      }
      params.setPictureSize(best.width, best.height);
    }
    List<String> focusModes = params.getSupportedFocusModes();
    // Auto focus is set only when the camera lists it as supported.
    if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
      params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
    }
    camera.setParameters(params);
  }

  private void startPreview() {
    if (camera == null) {
      return;
    }
    try {
      // If setPreviewDisplay throws, preview does not start and onCameraStarted is not called.
      camera.setPreviewDisplay(surfaceHolder);
      camera.startPreview();
      // Clearing the flag here is what allows the next shot.
      takingPicture = false;
      if (actionListener != null) actionListener.onCameraStarted();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  private void releaseCamera() {
    if (camera != null) {
      // Preview is stopped before release, and camera is nulled so openCamera will open a new one.
      camera.stopPreview();
      camera.release();
      camera = null;
    }
  }

  // Called after a retake, when the crop screen goes away.
  public final void restartPreview() {
    // openCamera returns early when the camera is still open, so the preview restarts on the same
    // camera.
    openCamera();
    startPreview();
  }

  public final Camera.Size getPictureSize() {
    // Reads the current parameters; returns null while the camera is closed, for example after
    // onPause.
    return camera == null ? null : camera.getParameters().getPictureSize();
  }

  @Override
  public void onClick(View v) {
    // Without a listener every button is ignored, the shutter included.
    if (actionListener == null) {
      return;
    }
    int id = v.getId();
    if (id == R.id.camera_take) {
      if (camera != null && !takingPicture) {
        takingPicture = true;
        // Only the JPEG callback is given, so onPictureTaken receives compressed bytes.
        camera.takePicture(null, null, this);
      }
    } else if (id == R.id.camera_album) {
      actionListener.startPickPhoto();
    } else if (id == R.id.camera_guide) {
      actionListener.openTakePhotoGuide();
    } else if (id == R.id.camera_cancel) {
      actionListener.onCancel();
    }
  }

  @Override
  public void onPictureTaken(byte[] data, Camera c) {
    // The preview stops after a shot; restartPreview starts it again on a retake.
    if (actionListener != null) {
      // The orientation passed is the value held when the JPEG arrives, not when the shutter was
      // tapped.
      actionListener.onPictureTaken(data, orientation, false);
    }
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    // Stored so that onResume and restartPreview can start preview on this surface later.
    surfaceHolder = holder;
    startPreview();
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    // Clearing the holder stops onResume from starting preview until a new surface exists. The
    // camera itself stays open until onPause.
    surfaceHolder = null;
    if (camera != null) {
      camera.stopPreview();
    }
  }
}
