package com.google.android.gms.wearable;

/** Stand-in for Play services and a paired watch: a data item ready to be put. */
public class PutDataRequest {
    final String path;
    final DataMap dataMap;

    PutDataRequest(String path, DataMap dataMap) {
        this.path = path;
        this.dataMap = dataMap;
    }
}
