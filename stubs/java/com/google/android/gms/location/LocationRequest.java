package com.google.android.gms.location;

import android.location.LocationManager;

/** Stand-in for a location request: which provider, how often and how far apart. */
public final class LocationRequest {
	public static final int PRIORITY_HIGH_ACCURACY = 100;

	String provider = LocationManager.NETWORK_PROVIDER;
	long interval = 60000;
	float smallestDisplacement = 0;

	public static LocationRequest create() {
		return new LocationRequest();
	}

	/** Milliseconds between updates. */
	public LocationRequest setInterval(long millis) {
		// No check here; the Play services class throws IllegalArgumentException for a negative
		// interval.
		interval = millis;
		return this;
	}

	/** High accuracy takes the GPS provider. */
	public LocationRequest setPriority(int priority) {
		if (priority == PRIORITY_HIGH_ACCURACY) {
			provider = LocationManager.GPS_PROVIDER;
		}
		return this;
	}

	/** Updates only after this many metres. */
	public LocationRequest setSmallestDisplacement(float metres) {
		smallestDisplacement = metres;
		return this;
	}
}
