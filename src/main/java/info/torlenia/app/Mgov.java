/*
 * Sets up process-wide state when the application starts: a private SharedPreferences file, the
 * shared ImageLoader instance, and the resource locale taken from the saved language. Other code
 * reaches the preferences through getPrefs, so they exist only after onCreate has run.
 */
package info.torlenia.app;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.res.Configuration;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Locale;

public class Mgov extends Application {
	private String title = "", serverMessage = "", fontFile = "roboto_light.ttf";
	private SharedPreferences prefs;

	public Mgov() {
	}

	/**
	 * Returns null until onCreate has assigned the preferences.
	 */
	public final SharedPreferences getPrefs() {
		return prefs;
	}

	public final void setServerMessage(String string) {
		serverMessage = string;
	}

	@Override
	public void onCreate() {
		try {
			// Class.forName initializes AsyncTask here, on the thread running onCreate, before any
			// other code can load it first.
			Class.forName("android.os.AsyncTask");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		super.onCreate();
		// The preferences file is named by the app_name string, and mode 0 keeps it private to the
		// app.
		prefs = this.getSharedPreferences(this.getString(R.string.app_name),
				0);
		// instantiate a configuration of the image loader
		ImageLoaderConfiguration imageLoaderConfiguration = new ImageLoaderConfiguration.Builder(
				this.getApplicationContext()).threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().diskCacheSize(50 * 1024 * 1024)
				.memoryCache(new LruMemoryCache(2 * 1024 * 1024)).threadPoolSize(3)
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator()).diskCacheFileCount(200).build();
		// The disk cache holds up to 50 * 1024 * 1024 = 52,428,800 bytes and 200 files, and the
		// memory cache holds 2 MB. With LIFO order, the most recently queued of up to three loads
		// runs first.
		ImageLoader.getInstance().init(imageLoaderConfiguration); // initialize the image loader
		// get the (user's) preferred language
		String preferredLang = prefs.getString(this.getResources().getString(R.string.sharedpref_language),
				this.getString(R.string.language_english_name_in_english));
		// apply to the app
		Configuration config = new Configuration();
		// Only the locale is set on the fresh Configuration. The saved language string becomes the
		// Locale's language, or the English-name string when nothing is saved.
		config.locale = new Locale(preferredLang);
		this.getBaseContext().getResources()
				.updateConfiguration(config, null);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

}
