package com.google.android.gms.location;

import android.location.Location;

/** Stand-in for the location listener. */
public interface d {
	void a(Location location);
}
