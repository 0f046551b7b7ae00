package com.e.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** Adapter: Universal-Image-Loader under its obfuscated name (com.e.a.*), handing the work to the served UIL 1.9.5. LRU memory cache. */
public class b extends LruMemoryCache {
	public b(int maxSize) {
		super(maxSize);
	}
}
