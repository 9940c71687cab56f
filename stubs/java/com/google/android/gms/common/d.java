package com.google.android.gms.common;

/** Stand-in for the location client's connection-failed listener. */
public interface d {
}
