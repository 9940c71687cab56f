package com.google.android.gms.common;

/** Stand-in for the location client's connection callbacks. */
public interface c {
	/** Connected. */
	void a();

	/** Disconnected. */
	void b();
}
