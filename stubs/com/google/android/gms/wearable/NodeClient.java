package com.google.android.gms.wearable;

/** Stand-in for Play services and a paired watch: the node client, which the app only holds. */
public class NodeClient {
}
