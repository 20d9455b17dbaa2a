package com.google.android.gms.wearable;

/** Stand-in for Play services and a paired watch: the message client, which the app only holds. */
public class MessageClient {
}
