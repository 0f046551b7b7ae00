package com.e.a.b.a;

import com.nostra13.universalimageloader.core.assist.ImageSize;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Target image size. */
public class f extends ImageSize {
	public f(int width, int height) {
		super(width, height);
	}
}
