package com.google.android.gms.wearable;

/** Stand-in for Play services and a paired watch: a message that the watch sent. */
public interface MessageEvent {
    String getPath();

    byte[] getData();
}
