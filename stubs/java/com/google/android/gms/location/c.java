package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the location client, handing on to the platform's {@link LocationManager}.
 */
public final class c {
	private final LocationManager locationManager;
	private final com.google.android.gms.common.c callbacks;
	private LocationListener listener;
	private boolean connected;

	public c(Context context, com.google.android.gms.common.c callbacks, com.google.android.gms.common.d failedListener) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	/** Connects, then tells the callbacks on the main thread. */
	public void b() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connected = true;
				callbacks.a();
			}
		});
	}

	/** Disconnects and stops the updates. */
	public void c() {
		if (listener != null) {
			locationManager.removeUpdates(listener);
			listener = null;
		}
		connected = false;
	}

	public boolean d() {
		return connected;
	}

	/** The newest last known location of the platform's providers, or null. */
	public Location a() {
		Location best = null;
		for (String provider : locationManager.getProviders(true)) {
			Location location = locationManager.getLastKnownLocation(provider);
			if (location != null && (best == null || location.getTime() > best.getTime())) {
				best = location;
			}
		}
		return best;
	}

	/** Passes location updates to the listener. */
	public void a(LocationRequest request, final d locationListener) {
		listener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				locationListener.a(location);
			}
		};
		locationManager.requestLocationUpdates(request.provider, request.interval, request.smallestDisplacement,
				listener, Looper.getMainLooper());
	}
}
