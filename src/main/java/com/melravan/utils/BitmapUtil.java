package com.melravan.utils;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public final class BitmapUtil {

	public static float dip2px(Context context, float dp) {
		// The 0.5 rounds once callers cast to int: 8 dp at density 2 gives 16.5, so 16 px.
		return dp * context.getResources().getDisplayMetrics().density + 0.5f;
	}

	// The app's image loader, set up with a default configuration if nothing set it up before.
	public static ImageLoader getImageLoaderInstance(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext()).build());
		return loader;
	}
}
