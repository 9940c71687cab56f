package info.torlenia.app.views;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.a.a.b.d_2;
import com.a.a.b.e_2;

import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.database.CategoryDbHelper;

/**
 * Base for the app's screens. onCreate sets the action bar icon, so subclasses must call
 * super.onCreate before using the action bar.
 */
public class BaseActivity extends Activity {
  public com.a.a.b.f imageLoader = com.a.a.b.f.a();
  private CategoryDbHelper dbHelper = null;

  public int state = 0;
  public boolean enabled = true;
  public boolean visible = true;
  public boolean busy = false;
  public int networkStatus = 1;

  public static d_2 buildImageOptions() {
    return new e_2().a().b().d().a(Bitmap.Config.RGB_565).e().f().g();
  }

  /** Stores the result of AppUtils.isEnglishLocale as 1 or 0 and returns it. */
  public final int updateNetworkStatus() {

    if (AppUtils.isEnglishLocale(getApplicationContext())) {
      networkStatus = 1;
    } else {
      networkStatus = 0;
    }
    return networkStatus;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    dbHelper = new CategoryDbHelper(this);
    // getActionBar returns null when the theme has no action bar, and setIcon would then throw.
    ActionBar actionBar = getActionBar();   
    actionBar.setIcon(R.drawable.img_mgov_logo);
    
  }
}
