package info.torlenia.app;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;

import info.torlenia.app.common.AppUtils;
import info.torlenia.app.common.RegisterTask;
import info.torlenia.app.views.MgovMainActivity;

/**
 * Receives GCM callbacks. It shows a pushed "message" as a notification and passes a new
 * registration id to RegisterTask.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class GCMIntentService extends GCMBaseIntentService {
	Mgov app;
	SharedPreferences prefs;
	SharedPreferences.Editor editor;
	private final String TAG = getClass().getSimpleName();

	public GCMIntentService() {
		// AppUtils.senderId is read when the service is constructed, so it must already be
		// set by then.
		super(AppUtils.senderId);
	}

	// called when the GCM servers report that undelivered messages were deleted
	@Override
	protected final void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
	}

	@Override
	protected final void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		// Both branches only log, so an unregister callback never changes any state here.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			Log.i(TAG, "Ignoring unregister callback");
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
	}

	// shows an incoming "message" as a notification unless notifications are switched off
	@Override
	protected final void onMessage(Context context, Intent intent) {
		app = (Mgov) getApplicationContext();
		prefs = app.getPrefs();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// The id grows for every message that has extras, even ones never shown. Each shown
			// notification therefore gets a fresh id and does not replace the previous one.
			notificationId += 1;
			if (extras.containsKey("message")) {
				// A missing "switchStatus" preference counts as switched on.
				boolean toNotify = prefs.getBoolean("switchStatus", true); // default
																			// value
																			// is
																			// true
				if (toNotify) {
					String message = extras.getString("message").toString();
					NotificationCompat.Builder builder = new NotificationCompat.Builder(
							context).setAutoCancel(true)
							.setSmallIcon(R.drawable.icon)
							.setContentTitle(context.getString(R.string.app_name))
							.setContentText(message);
					Intent notificationIntent = new Intent(context,
							MgovMainActivity.class);
					notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// commit() writes synchronously, so the flag is stored before the notification
					// can be tapped.
					editor = prefs.edit();
					editor.putBoolean("fromNotification", true);
					editor.commit();
					notificationIntent.putExtra("fromNotification", true);
					notificationIntent.putExtra("message", message);
					TaskStackBuilder stackBuilder = TaskStackBuilder
							.create(context);
					stackBuilder.addNextIntent(notificationIntent);
					// The id is the request code, and the extras are updated, so a notification
					// that takes an id left from an earlier process opens with its own message.
					PendingIntent contentIntent = PendingIntent.getActivity(
							context, notificationId, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
					builder.setContentIntent(contentIntent);
					NotificationManager notificationManager = (NotificationManager) context
							.getSystemService(Context.NOTIFICATION_SERVICE);
					Notification notification = builder.build();
					// The default sound is added on top of whatever the builder set.
					notification.defaults |= Notification.DEFAULT_SOUND;
					notificationManager.notify(notificationId, notification);
				}
			}
		}
	}

	@Override
	protected final void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected final boolean onRecoverableError(Context context, String errorId) {
		// log message
		Log.i(TAG, "Received recoverable error: " + errorId);
		// Returning the base result leaves the retry decision to GCMBaseIntentService.
		return super.onRecoverableError(context, errorId);
	}

	// stores the registration id and sends it on in the background
	@Override
	protected final void onRegistered(Context context, String registrationId) {
		// The registration id goes into AppUtils.registrationId before RegisterTask starts.
		AppUtils.registrationId = registrationId;
		RegisterTask registerTask = new RegisterTask(GCMIntentService.this);
		registerTask.execute();
	}

	/**
	 * The counter is static, so it carries across service instances but restarts at 1 with the
	 * process.
	 */
	private static int notificationId = 1;
}
