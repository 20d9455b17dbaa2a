package com.google.android.gms.wearable;

/** Stand-in for Play services and a paired watch: a connected device. */
public interface Node {
    String getId();
}
