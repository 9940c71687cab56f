package com.a.a.b;

import android.content.Context;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

/**
 * Stand-in for the image loader's configuration builder: each call sets one option of Universal
 * Image Loader's {@link ImageLoaderConfiguration.Builder}.
 */
public final class h {
	private final ImageLoaderConfiguration.Builder builder;

	public h(Context context) {
		builder = new ImageLoaderConfiguration.Builder(context);
	}

	public h a() {
		builder.threadPriority(Thread.NORM_PRIORITY - 2);
		return this;
	}

	public h b() {
		builder.denyCacheImageMultipleSizesInMemory();
		return this;
	}

	public h c() {
		builder.threadPoolSize(3);
		return this;
	}

	public h d() {
		builder.diskCacheSize(50 * 1024 * 1024);
		return this;
	}

	public h e() {
		builder.tasksProcessingOrder(QueueProcessingType.LIFO);
		return this;
	}

	public h f() {
		builder.diskCacheFileCount(200);
		return this;
	}

	public h a(com.a.a.a.b.a.a memoryCache) {
		builder.memoryCache(memoryCache);
		return this;
	}

	public h a(com.a.a.a.a.b.b fileNameGenerator) {
		builder.diskCacheFileNameGenerator(fileNameGenerator);
		return this;
	}

	public g g() {
		return new g(builder.build());
	}
}
