/*
 * Dispatches started intents to the subclass callbacks as the library's base service does, but
 * when onRecoverableError returns true for SERVICE_NOT_AVAILABLE nothing is retried here, whereas
 * the library schedules a retry.
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the push client's base service: turns the intents it is started with into the
 * callbacks that the app's GCMIntentService overrides.
 */
public abstract class GCMBaseIntentService extends IntentService {
	public static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + senderIds[0]);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Context context = getApplicationContext();
		if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra("registration_id");
			String error = intent.getStringExtra("error");
			if (registrationId != null) {
				onRegistered(context, registrationId);
			} else if (intent.getStringExtra("unregistered") != null) {
				onUnregistered(context, intent.getStringExtra("unregistered"));
			} else if (error != null && !("SERVICE_NOT_AVAILABLE".equals(error) && onRecoverableError(context, error))) {
				onError(context, error);
			}
		} else if ("deleted_messages".equals(intent.getStringExtra("message_type"))) {
			onDeletedMessages(context, intent.getIntExtra("total_deleted", 0));
		} else {
			onMessage(context, intent);
		}
	}

	/** Messages were deleted on the server. */
	protected abstract void onDeletedMessages(Context context, int total);

	/** The device was unregistered. */
	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	/** An error that is not to be retried. */
	protected abstract void onError(Context context, String errorId);

	/** A retriable error: true asks for a retry. */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	/** A new registration id. */
	protected abstract void onRegistered(Context context, String registrationId);
}
