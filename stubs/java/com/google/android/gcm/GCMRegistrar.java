/*
 * Unlike the library, register makes a random id locally instead of asking the push server,
 * checkDevice never throws, and isRegisteredOnServer is true whenever any id is stored.
 */
package com.google.android.gcm;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import java.util.UUID;

/**
 * Stand-in for the push client's registrar. The push service is not rebuilt: registering makes a
 * new id here, stores it and hands it to the app's GCMIntentService as a registration.
 */
public final class GCMRegistrar {
	private static final String PREFS = "gcm_registrar";
	private static final String KEY_REG_ID = "registration_id";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static ComponentName service(Context context) {
		return new ComponentName(context.getPackageName(), context.getPackageName() + ".GCMIntentService");
	}

	/** Device check: every device this host runs can take the stand-in's registrations. */
	public static void checkDevice(Context context) {
	}

	/** Manifest check: the app must declare its GCMIntentService. */
	public static void checkManifest(Context context) {
		try {
			context.getPackageManager().getServiceInfo(service(context), 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new IllegalStateException("GCMIntentService is not declared in the manifest");
		}
	}

	/** The stored registration id, or "". */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString(KEY_REG_ID, "");
	}

	/** Registers: makes a new id, stores it and starts GCMIntentService with it. */
	public static void register(Context context, String... senderIds) {
		String registrationId = UUID.randomUUID().toString();
		prefs(context).edit().putString(KEY_REG_ID, registrationId).commit();
		context.startService(new Intent(GCMBaseIntentService.ACTION_REGISTRATION).setComponent(service(context))
				.putExtra(KEY_REG_ID, registrationId));
	}

	/** Whether the app's server holds the id: the app sends every id it gets, so a stored one. */
	public static boolean isRegisteredOnServer(Context context) {
		return getRegistrationId(context).length() > 0;
	}
}
