package com.google.android.gms.location;

import android.location.LocationManager;

/** Stand-in for a location request: which provider, how often and how far apart. */
public final class LocationRequest {
	String provider = LocationManager.NETWORK_PROVIDER;
	long interval = 60000;
	float smallestDisplacement = 0;

	public static LocationRequest a() {
		return new LocationRequest();
	}

	/** Updates every 5 seconds. */
	public LocationRequest b() {
		interval = 5000;
		return this;
	}

	/** High accuracy: the GPS provider. */
	public LocationRequest c() {
		provider = LocationManager.GPS_PROVIDER;
		return this;
	}

	/** Updates only after 10 metres. */
	public LocationRequest d() {
		smallestDisplacement = 10;
		return this;
	}
}
