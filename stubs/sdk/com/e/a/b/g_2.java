package com.e.a.b;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. The loader configuration, wrapping UIL's own. */
public class g_2 {
	final ImageLoaderConfiguration real;

	g_2(ImageLoaderConfiguration real) {
		this.real = real;
	}
}
