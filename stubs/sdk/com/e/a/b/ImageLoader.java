package com.e.a.b;

import android.widget.ImageView;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. The image loader under its UIL-style member names. */
public class ImageLoader extends f_2 {
	ImageLoader() {
	}

	public static ImageLoader getInstance() {
		return (ImageLoader) f_2.a();
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		a(uri, imageView, options);
	}

	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options, f.a_2 listener) {
		a(uri, imageView, options, listener);
	}
}
