package com.a.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 * Stand-in for the image loader's display options builder: each call sets one option of
 * Universal Image Loader's {@link DisplayImageOptions.Builder}.
 */
public final class e_2 {
	private final DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

	public e_2 a() {
		builder.resetViewBeforeLoading(true);
		return this;
	}

	public e_2 b() {
		builder.considerExifParams(true);
		return this;
	}

	public e_2 c() {
		builder.imageScaleType(ImageScaleType.EXACTLY);
		return this;
	}

	public e_2 d() {
		builder.cacheInMemory(true);
		return this;
	}

	public e_2 e() {
		builder.cacheOnDisk(true);
		return this;
	}

	public e_2 f() {
		builder.imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2);
		return this;
	}

	public e_2 a(Bitmap.Config config) {
		builder.bitmapConfig(config);
		return this;
	}

	public d_2 g() {
		return new d_2(builder.build());
	}
}
