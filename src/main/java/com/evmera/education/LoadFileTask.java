package com.evmera.education;

import android.os.AsyncTask;

/**
 * Writes the camera bytes held by the fragment to the given path, so saveCrop can read the full
 * photo back later.
 */
final class LoadFileTask extends AsyncTask<String, Void, Void> {
  final CropImageFragment fragment;

  LoadFileTask(CropImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected final Void doInBackground(String... paths) {
    // Only paths[0] is used; any further paths passed to execute are ignored.
    CropImageFragment.saveImageData(fragment, paths[0]);
    return null;
  }
}
