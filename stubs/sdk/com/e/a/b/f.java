package com.e.a.b;

import android.graphics.Bitmap;
import android.view.View;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Holds the loading listener type. */
public class f {
	private f() {
	}

	/** The image loader. */
	public static f_2 a() {
		return f_2.a();
	}

	/** Image loading listener. */
	public interface a_2 {
		void onLoadingStarted(String imageUri, View view);

		void onLoadingFailed(String imageUri, View view, com.e.a.b.a.b failReason);

		void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

		void onLoadingCancelled(String imageUri, View view);
	}
}
