package com.a.a.a.b.a;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/** Stand-in for the image loader's memory cache: Universal Image Loader's LRU cache of 2 MB. */
public class a extends LruMemoryCache {
	public a() {
		super(2 * 1024 * 1024);
	}
}
