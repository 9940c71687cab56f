/*
 * Base class for screens such as MgovMainActivity: it supplies the shared image loader, one set of
 * image display options and a locale flag, and on creation builds a category database helper and
 * puts the logo on the action bar.
 */
package info.torlenia.app.views;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.database.CategoryDbHelper;

public class BaseActivity extends Activity {
  public ImageLoader imageLoader = ImageLoader.getInstance();
  private CategoryDbHelper dbHelper = null;

  public int state = 0;
  public boolean enabled = true;
  public boolean visible = true;
  public boolean busy = false;
  public int englishLocale = 1;

  /**
   * Caches in memory and on disk, clears the target view before each load, honours EXIF rotation,
   * decodes as RGB_565 (2 bytes per pixel rather than 4) and downsamples by powers of two.
   */
  public static DisplayImageOptions buildImageOptions() {
    return new DisplayImageOptions.Builder().resetViewBeforeLoading(true).considerExifParams(true)
        .cacheInMemory(true).bitmapConfig(Bitmap.Config.RGB_565).cacheOnDisk(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2).build();
  }

  /** Stores the result of AppUtils.isEnglishLocale as 1 or 0 and returns it. */
  public final int updateEnglishLocale() {

    if (AppUtils.isEnglishLocale(getApplicationContext())) {
      englishLocale = 1;
    } else {
      englishLocale = 0;
    }
    return englishLocale;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate so the activity context is ready.
    dbHelper = new CategoryDbHelper(this);
    ActionBar actionBar = getActionBar();   
    actionBar.setIcon(R.drawable.img_mgov_logo);
    
  }
}
