package com.e.a.b.c;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Plain displayer: shows the bitmap as it is. */
public class b implements a {
	private final SimpleBitmapDisplayer plain = new SimpleBitmapDisplayer();

	public b() {
	}

	@Override
	public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
		plain.display(bitmap, imageAware, loadedFrom);
	}
}
