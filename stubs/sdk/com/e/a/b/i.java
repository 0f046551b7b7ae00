package com.e.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. The loader configuration builder. */
public class i {
	private final ImageLoaderConfiguration.Builder builder;

	public i(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	/** denyCacheImageMultipleSizesInMemory */
	public i e() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	/** writeDebugLogs */
	public i c() {
		builder.writeDebugLogs();
		return this;
	}

	/** memoryCache */
	public i a(MemoryCache memoryCache) {
		builder.memoryCache(memoryCache);
		return this;
	}

	/** diskCache */
	public i a(DiskCache diskCache) {
		builder.diskCache(diskCache);
		return this;
	}

	/** diskCacheSize */
	public i b(int maxSize) {
		builder.diskCacheSize(maxSize);
		return this;
	}

	/** build */
	public g_2 f() {
		return new g_2(builder.build());
	}
}
