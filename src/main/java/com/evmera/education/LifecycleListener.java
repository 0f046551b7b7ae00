package com.evmera.education;

/**
 * Told by CropImageFragment when its page shows or hides, and when the user asks to retake the
 * photo.
 */
public interface LifecycleListener {
  /**
   * pageName names the page being shown or hidden.
   */
  void onPageStart(String pageName);

  void onPageEnd(String pageName);

  void onRetake();
}
