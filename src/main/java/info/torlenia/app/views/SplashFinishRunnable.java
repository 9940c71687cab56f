/*
 * Last step of the splash screen: it creates the database, records in both the preferences and the
 * intent that the app was not opened from a notification, starts the main activity and finishes
 * the splash, so Back does not return to it.
 */
package info.torlenia.app.views;

import android.content.Intent;
import android.util.Log;

final class SplashFinishRunnable implements Runnable {
	final MgovSplashActivity activity;

    SplashFinishRunnable(MgovSplashActivity splash) {
        this.activity = splash;
    }

    @Override
    public void run() {
        MgovSplashActivity.createDatabase(activity);
        Log.e("DB CREATED", "db created");
        Intent mainIntent = new Intent(activity, MgovMainActivity.class);
        activity.prefsEditor.putBoolean("fromNotification", false).commit();
        mainIntent.putExtra("fromNotification", false);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
