/*
 * Backed by the platform LocationManager rather than Google Play services. Unlike the library,
 * connect always succeeds, failedListener is ignored, and requestLocationUpdates does not require
 * a connection.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.GooglePlayServicesClient;

/**
 * Stand-in for the location client, handing on to the platform's {@link LocationManager}.
 */
public final class LocationClient {
	private final LocationManager locationManager;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;
	private android.location.LocationListener listener;
	private boolean connected;

	public LocationClient(Context context, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener failedListener) {
		this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		this.callbacks = callbacks;
	}

	/** Connects, then tells the callbacks on the main thread. */
	public void connect() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connected = true;
				callbacks.onConnected(null);
			}
		});
	}

	/** Disconnects and stops the updates. */
	public void disconnect() {
		if (listener != null) {
			locationManager.removeUpdates(listener);
			listener = null;
		}
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}

	/** The newest last known location of the platform's providers, or null. */
	public Location getLastLocation() {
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
	public void requestLocationUpdates(LocationRequest request, final LocationListener locationListener) {
		listener = new android.location.LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				locationListener.onLocationChanged(location);
			}
		};
		locationManager.requestLocationUpdates(request.provider, request.interval, request.smallestDisplacement,
				listener, Looper.getMainLooper());
	}
}
