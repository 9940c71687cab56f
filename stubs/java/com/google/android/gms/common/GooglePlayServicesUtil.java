/*
 * Gives 0 whenever a location service exists; the library checks that Google Play services is
 * installed.
 */
package com.google.android.gms.common;

import android.content.Context;

/** Stand-in for the services availability check. */
public final class GooglePlayServicesUtil {
	/** 0 when the platform's location service is there, 1 otherwise. */
	public static int isGooglePlayServicesAvailable(Context context) {
		return context.getSystemService(Context.LOCATION_SERVICE) != null ? 0 : 1;
	}
}
