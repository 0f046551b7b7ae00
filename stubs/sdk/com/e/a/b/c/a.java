package com.e.a.b.c;

import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. How a loaded bitmap is shown (UIL's BitmapDisplayer). */
public interface a extends BitmapDisplayer {
}
