package com.e.a.c;

import java.io.File;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. Disk cache helper. */
public class a_2 {
	private a_2() {
	}

	/** The cached file of the image, or null. */
	public static File a(String imageUri, DiskCache diskCache) {
		return DiskCacheUtils.findInCache(imageUri, diskCache);
	}
}
