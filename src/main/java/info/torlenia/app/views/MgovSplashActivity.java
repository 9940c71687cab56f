/*
 * Runs once at launch. It saves the device id to preferences, records the screen width in
 * AppUtils, and handles GCM registration if the "switchStatus" preference is on. It then hands off
 * after a fixed delay. createDatabase is a separate static helper that copies the category
 * database and only logs any failure.
 */
package info.torlenia.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gcm.GCMRegistrar;

import info.torlenia.app.Mgov;
import info.torlenia.app.R;
import info.torlenia.app.common.AppUtils;
import info.torlenia.app.common.RegisterTask;
import info.torlenia.database.CategoryDbHelper;

/**
 * This class shows the splash screen to the user. It stores the device id and the screen width, registers for GCM
 * and after the delay runs {@link SplashFinishRunnable}.
 * 
 * @see info.torlenia.app.views.SplashFinishRunnable
 * 
 */
public class MgovSplashActivity extends Activity {
	/**
	 * Milliseconds before SplashFinishRunnable runs.
	 */
	private static int splashDelay = 3000;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	Mgov app;
	private String regId;

	static void createDatabase(MgovSplashActivity activity) {
		CategoryDbHelper db = new CategoryDbHelper(activity);
		try {
			db.copyDatabase();
		} catch (Exception e) {
			Log.e("error in splash activity at createDatabase", e.toString());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_splash);
		
		app = (Mgov) getApplicationContext();
		prefs = app.getPrefs();
		prefsEditor = prefs.edit();
		TelephonyManager manager;
	    manager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

	    String deviceId = manager.getDeviceId();
	    prefsEditor.putString("device_id", deviceId);
	    // commit writes synchronously, so the id is stored before onCreate continues.
	    prefsEditor.commit();
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    display.getSize(size);
	    AppUtils.screenWidth = size.x;

	    // Defaults to true when the preference has never been written.
	    boolean switchStatus = prefs.getBoolean("switchStatus",true);
	    if (switchStatus) {
	    	try {	
				GCMRegistrar.checkDevice(this);
				GCMRegistrar.checkManifest(this);
				regId = GCMRegistrar.getRegistrationId(this);
				Log.v("regid>>>>>>>>>>>", regId.isEmpty() ? "empty" : "present");
				// An empty id takes the first branch. Any other id is kept in
				// AppUtils.registrationId before RegisterTask runs.
				if(regId.equals("")){
					GCMRegistrar.register(this, AppUtils.senderId);
						
				}else{
					AppUtils.registrationId = regId;
					new RegisterTask(MgovSplashActivity.this).execute();
				}
				
			} catch (Exception e) {
				Log.e("", e.toString());
			}
		}
		Handler handler = new Handler();
		// Posted on the main thread's looper, and it runs after the delay whatever the outcome of
		// GCM registration.
		handler.postDelayed(new SplashFinishRunnable(this), splashDelay);
	}
}
