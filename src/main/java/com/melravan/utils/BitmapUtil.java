package com.melravan.utils;

import android.content.Context;

import com.e.a.b.f_2;
import com.e.a.b.i;

public final class BitmapUtil {

	public static float dip2px(Context context, float dp) {
		return dp * context.getResources().getDisplayMetrics().density + 0.5f;
	}

	// The app's image loader, set up with a default configuration if nothing set it up before.
	public static f_2 getImageLoaderInstance(Context context) {
		f_2 loader = f_2.a();
		loader.a(new i(context.getApplicationContext()).f());
		return loader;
	}
}
