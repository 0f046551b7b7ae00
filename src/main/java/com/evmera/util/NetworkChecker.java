package com.evmera.util;

import android.content.Context;

public final class NetworkChecker {

  // Same check as NetworkUtils.
  public static boolean isNetworkAvailable(Context context) {
    return NetworkUtils.isNetworkAvailable(context);
  }
}
