package com.e.a.a.a.a;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Disk cache without a size limit. */
public class b extends UnlimitedDiskCache {
	public b(File cacheDir) {
		super(cacheDir);
	}
}
