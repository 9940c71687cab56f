package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for the location listener. */
public interface LocationListener {
	void onLocationChanged(Location location);
}
