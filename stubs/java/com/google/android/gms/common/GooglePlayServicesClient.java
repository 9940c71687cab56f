/*
 * Unlike the library, OnConnectionFailedListener here declares no onConnectionFailed method.
 */
package com.google.android.gms.common;

import android.os.Bundle;

/** Stand-in for the location client's listener types. */
public interface GooglePlayServicesClient {
	/** The location client's connection callbacks. */
	interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onDisconnected();
	}

	/** The location client's connection-failed listener. */
	interface OnConnectionFailedListener {
	}
}
