package com.a.a.b;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Stand-in for the app's image loader under its obfuscated name: the one loader, handing on to
 * Universal Image Loader's {@link ImageLoader}.
 */
public final class f {
	private static final f INSTANCE = new f();

	public static f a() {
		return INSTANCE;
	}

	/** Configures the loader. */
	public void a(g configuration) {
		ImageLoader.getInstance().init(configuration.configuration);
	}

	/** Shows the image at the URL in the view. */
	public void a(String uri, ImageView view, d_2 options) {
		ImageLoader.getInstance().displayImage(uri, view, options.options);
	}

	public void a(String uri, ImageView view, d_2 options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, view, options.options, listener);
	}
}
